package infolink.arc.com.arcuiutils.popup;

/**
 * Both callbacks may receive null when there is no result object.
 */
public interface PopupDialogCancelSuccessListener {

  /**
   * Notifies listener about cancel, set object to null if its not provides
   *
   * @param obj object
   */
  void onCancel(Object obj);

  /**
   * Notifies listener about success, set object to null if its not provides
   *
   * @param obj object
   */
  void onSuccess(Object obj);
}
