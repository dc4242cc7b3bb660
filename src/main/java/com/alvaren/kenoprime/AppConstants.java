package com.alvaren.kenoprime;

/**
 * Other code sees only the string values, so changing a value changes the event or key.
 */
public class AppConstants {
  /// Event fired when need to show a  Alert View / Internal events
  public static final String SHOW_ALERT_EVENT = "SHOW_ALERT_VIEW";

  /// Event fired when there is an error
  public static final String ERROR_EVENT = "ERROR_EVENT";

  /// Stores advertising identifier
  public static final String ADVERTISING_ID = "ADVERTISING_ID";

  /// iAD event
  public static final String IAD_ATTRIBUTION_EVENT = "IAD_ATTRIBUTION_EVENT";

  /// Preferences id
  public static final String PREF_ID = "alvaren";
}
