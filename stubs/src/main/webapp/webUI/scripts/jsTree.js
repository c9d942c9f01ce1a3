/*
 * Stand-in for the management server's tree script (the host's, not this module's) that the big
 * board page calls: new jsTree, tree.createRoot(icon, label, url, target), node.addChild(...) and
 * tree.buildDOM(), which draws the tree as nested lists into the element "bigBoardTree" (else the body).
 */
function jsTreeNode(icon, label, url, target) {
  this.icon = icon;
  this.label = label;
  this.url = url;
  this.target = target;
  this.children = [];
}

jsTreeNode.prototype.addChild = function (icon, label, url, target) {
  var child = new jsTreeNode(icon, label, url, target);
  this.children.push(child);
  return child;
};

jsTreeNode.prototype.toElement = function () {
  var item = document.createElement("li");
  var image = document.createElement("img");
  image.src = this.icon;
  image.alt = "";
  image.width = 16;
  image.height = 16;
  item.appendChild(image);
  var text = document.createTextNode(" " + this.label);
  if (this.url) {
    var link = document.createElement("a");
    link.href = this.url;
    link.target = this.target || "_self";
    link.appendChild(text);
    item.appendChild(link);
  } else {
    item.appendChild(text);
  }
  if (this.children.length > 0) {
    var list = document.createElement("ul");
    for (var i = 0; i < this.children.length; i++) {
      list.appendChild(this.children[i].toElement());
    }
    item.appendChild(list);
  }
  return item;
};

function jsTree() {
  this.root = null;
}

jsTree.prototype.createRoot = function (icon, label, url, target) {
  this.root = new jsTreeNode(icon, label, url, target);
  return this.root;
};

jsTree.prototype.buildDOM = function () {
  var container = document.getElementById("bigBoardTree") || document.body;
  var list = document.createElement("ul");
  list.appendChild(this.root.toElement());
  container.appendChild(list);
};
