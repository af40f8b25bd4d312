/*
 * Callback reporting the end of a database change, with the affected changeset ids and two flags.
 */
package com.mivavik.projectmanagement;

import java.util.ArrayList;

public interface ChangesetListner {

    void onDBChangeCompleted(boolean isDbChangeCompleted, boolean b, ArrayList<Integer> changesetIds, boolean isHaChanges);

}
