/*
 * Declares no members, so it behaves exactly as SubmittalMaster.
 */
package com.mivavik.businessobject.models.searchmodels;

import com.mivavik.businessobject.models.SubmittalMaster;

public class SubmittalMasterSearch extends SubmittalMaster {
}
