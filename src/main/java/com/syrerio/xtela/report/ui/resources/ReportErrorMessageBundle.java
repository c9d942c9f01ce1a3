package com.syrerio.xtela.report.ui.resources;

import java.util.ListResourceBundle;

/**
 * Messages for the error codes that the report pages show through ReportErrorsTagHandler.
 * Every code set on a bean must be a key here; otherwise getString throws
 * MissingResourceException.
 */
public class ReportErrorMessageBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    // This returns the shared array itself, not a copy.
    return contents;
  }

  /**
   * Whether the code reports a check of the user's input (selection, time or filter), shown
   * without its code; other errors are shown as "CODE message".
   */
  public static boolean isValidationError(String code)
  {
    // Null is never a validation error. BWAUG9025I is an input check outside the BWMRU9 range, so
    // it is named on its own.
    return code != null && (code.startsWith("BWMRU9") || code.equals("BWAUG9025I"));
  }

  /**
   * Each entry is a code and the message getString returns for it. New input-check codes need the
   * BWMRU9 prefix to be shown without their code.
   */
  static final Object[][] contents = {
          // LOCALIZE THIS
          { "BWAUG9025I", "Select at least one endpoint." },
          { "BWCRC0104E", "The data could not be read from the database. The list may be incomplete." },
          { "BWMRU9001I", "Select at least one endpoint." },
          { "BWMRU9002I", "Select at least one job." },
          { "BWMRU9003I", "Too many jobs are selected. Select fewer jobs." },
          { "BWMRU9004I", "Too many endpoints are selected. Select fewer endpoints." },
          { "BWMRU9005E", "Too many jobs are selected. Select fewer jobs." },
          { "BWMRU9006I", "The end time must be after the start time." },
          { "BWMRU9007I", "Select at least one job." },
          { "BWMRU9008I", "The job selection is not valid. Select the jobs again." },
          { "BWMRU9009I", "The maximum number of reports must be a number." },
          { "BWMRU9010I", "The maximum number of reports must not be negative." },
          { "BWPRE0101E", "The report charts cannot be drawn: no graphics environment is available." },
          { "BWPRE0102E", "The report file is missing or not in the report archive." },
          { "BWPRI0101E", "The report cannot be created from the given input." },
          { "BWPRI0102E", "An unexpected error occurred while the report was created." },
          { "BWPRQ0101E", "The report query failed in the database." },
          { "BWPRQ0102E", "The report data is missing or out of date in the database." },
  };
}
