package com.mivavik.businessobject.models.searchmodels;

import com.mivavik.businessobject.models.outlook.OutlookMaster;

/**
 * Adds no members. It exists as its own type for e-mail search results.
 */
public class OutlookMasterSearch extends OutlookMaster {
}
