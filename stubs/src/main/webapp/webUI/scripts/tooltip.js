/*
 * Stand-in for the management server's fly-over script (the host's, not this module's) that the
 * chart image maps call: showtip(area, event, text) shows the text beside the pointer, hidetip()
 * hides it.
 */
function showtip(area, event, text) {
  var tip = document.getElementById("chartTip");
  if (!tip) {
    tip = document.createElement("div");
    tip.id = "chartTip";
    tip.style.position = "absolute";
    tip.style.background = "#ffffe0";
    tip.style.border = "1px solid #000";
    tip.style.padding = "2px";
    document.body.appendChild(tip);
  }
  tip.textContent = text;
  tip.style.left = (event.pageX + 12) + "px";
  tip.style.top = (event.pageY + 12) + "px";
  tip.style.display = "block";
}

function hidetip() {
  var tip = document.getElementById("chartTip");
  if (tip) {
    tip.style.display = "none";
  }
}
