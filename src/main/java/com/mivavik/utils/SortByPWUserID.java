/*
 * Orders PunchUser objects in ascending order by PWUserID, using that value's own compareTo.
 */
package com.mivavik.utils;

import com.mivavik.businessobject.models.PunchUser;

import java.util.Comparator;

public class SortByPWUserID implements Comparator<PunchUser>
{

    @Override
    public int compare(PunchUser punchUser, PunchUser otherPunchUser)
    {
        return punchUser.getPWUserID().compareTo(otherPunchUser.getPWUserID());
    }
}
