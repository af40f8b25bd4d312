/*
 * Checks EditProfileHelper.isMandatoryConditionsSatisfied against a ProjectsUser from
 * completeUser. The full user passes, and each negative case clears exactly one field, so a
 * failure can only come from that field.
 */
package com.mivavik.skysite.activity.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mivavik.businessobject.models.ProjectsUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After sign-in the user is sent to the profile settings unless first name, state, country and
 * work phone are all filled in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditProfileHelperTest {

    /**
     * Fills exactly the four fields the check reads. Every case starts from a fresh copy, so a
     * field cleared in one case never carries into the next.
     */
    private static ProjectsUser completeUser() {
        ProjectsUser user = new ProjectsUser();
        user.setFirstName("Ann");
        user.setStateName("Ohio");
        user.setCountryName("United States");
        user.setPhoneWork("555-0100");
        return user;
    }

    @Test
    public void aCompleteProfileNeedsNoSettings() {
        assertTrue(EditProfileHelper.isMandatoryConditionsSatisfied(completeUser()));
    }

    @Test
    public void aMissingOrEmptyMandatoryFieldSendsTheUserToSettings() {
        // Null and the empty string both count as missing: first name and work phone are cleared
        // with null, the state with "".
        ProjectsUser noFirstName = completeUser();
        noFirstName.setFirstName(null);
        assertFalse(EditProfileHelper.isMandatoryConditionsSatisfied(noFirstName));

        ProjectsUser emptyState = completeUser();
        emptyState.setStateName("");
        assertFalse(EditProfileHelper.isMandatoryConditionsSatisfied(emptyState));

        ProjectsUser noPhone = completeUser();
        noPhone.setPhoneWork(null);
        assertFalse(EditProfileHelper.isMandatoryConditionsSatisfied(noPhone));
    }
}
