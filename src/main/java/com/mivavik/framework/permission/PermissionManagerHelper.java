/*
 * Answers permission questions for the current user by querying database tables through
 * SQLOperation, with most queries filtered on the user ID from FrameworkUtil and a project or
 * folder ID. Each lookup builds its SQL string and maps the returned rows onto PermissionEnums
 * values. When an ID is not positive, no row matches, or anything throws, most lookups print the
 * stack trace and fall back to a fixed default: Guest role, GUEST_PARTIAL access, guest project,
 * or an empty map or list. isOwner combines the guest-project, admin and recorded-owner checks.
 * The helper holds no state.
 */
package com.mivavik.framework.permission;

import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.Privilege;
import com.mivavik.businessobject.models.ProjectPricePermission;
import com.mivavik.businessobject.models.Role;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PermissionManagerHelper {

	/**
	 * Creates a new instance of {@link PermissionManagerHelper}
	 * 
	 * @return a new helper
	 */
	public static PermissionManagerHelper getInstance() {
		return new PermissionManagerHelper();
	}

	/**
	 * This method gets the owner ID of the project
	 * 
	 * @param projectID
	 *            project Id
	 * @return owner ID
	 */
	private long getProjectOwnerId(Long projectID) {
		// Filters on both the current user's ID and the project ID, so only this user's row for
		// the project is read; if there are several rows, the first one is used.
		String projectsql = "SELECT ProjectOwnerId from SkysiteProjects where "
				+ " PWUserID = " + FrameworkUtil.getUserId()
				+ " AND PINProjectID=" + projectID;
		// Stays this empty object when the select throws, including when get(0) finds no rows, so
		// the owner ID then comes from a freshly constructed SkysiteProjects.
		SkysiteProjects skysiteProjects = new SkysiteProjects();
		try {
			List<SkysiteProjects> apartialShared = (List<SkysiteProjects>) SQLOperation
					.select(SkysiteProjects.class, projectsql);
			skysiteProjects = apartialShared.get(0);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return skysiteProjects.getProjectOwnerId();
	}

	/**
	 * This method Checks owner ship of project
	 * 
	 * @param projectID
	 *            project Id
	 * @return returns true if the current user owns the given project
	 */
	private boolean isProjectOwner(Long projectID) {
		boolean isOwner = false;
		// Compares primitive longs, e.g. owner 42 and user 42 gives true.
		if (getProjectOwnerId(projectID) == FrameworkUtil.getUserId()
				.longValue()) {
			isOwner = true;
		}

		return isOwner;
	}

	PermissionEnums.Role getFolderRole(long folderId) {
		// Guest is returned when folderId is zero or negative, when no row matches and get(0)
		// throws, or when the query fails.
		PermissionEnums.Role role = PermissionEnums.Role.Guest;
		try {
			if (folderId > 0) {
				String TABLE = DBTables.SKYSITE_FOLDER;
				String PWUserID = String.valueOf(FrameworkUtil.getUserId());
				StringBuilder buildSql = new StringBuilder();
				buildSql.append("SELECT UserRoleID FROM ").append(TABLE);
				buildSql.append("WHERE ProjectFolderID = ").append(folderId);
				buildSql.append(" AND PWUserID = ").append(PWUserID);
				ArrayList<FolderSkysite> folders = (ArrayList<FolderSkysite>) SQLOperation
						.select(FolderSkysite.class, buildSql.toString());
				// Only the first matching row is used, and fromCode turns its numeric UserRoleID
				// into the enum.
				role = PermissionEnums.Role.fromCode(folders.get(0).getUserRoleID());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return role;
	}

	/**
	 * Builds a privilege-to-flag map for one role: each row's ID becomes the key, and a stored
	 * value of exactly 1 becomes true while any other value becomes false.
	 */
	HashMap<PermissionEnums.Privilege, Boolean> getPrivilege(int roleID) {
		HashMap<PermissionEnums.Privilege, Boolean> privileges = new HashMap<PermissionEnums.Privilege, Boolean>();
		try {
			String TABLE = DBTables.PRIVILEGE;
			String sql = "SELECT * FROM " + TABLE + " WHERE RoleID = " + roleID;
			ArrayList<Privilege> privilege = (ArrayList<Privilege>) SQLOperation
					.select(Privilege.class, sql);
			Iterator<Privilege> itr = privilege
					.iterator();
			while (itr.hasNext()) {
				Privilege prv = itr.next();
				PermissionEnums.Privilege privilegeKey = PermissionEnums.Privilege.fromCode(prv.getId()
						.intValue());
				// A later row with the same ID overwrites an earlier one; if something throws
				// midway, the entries already added stay in the returned map.
				privileges.put(privilegeKey, prv.getValue() == 1 ? true : false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return privileges;
	}

	HashMap<PermissionEnums.ProjectPricePermission, Boolean> getProjectPricePermission(
			long projectId) {
		// Returned empty when projectId is not positive, no rows match, or the query fails.
		HashMap<PermissionEnums.ProjectPricePermission, Boolean> projectPricePermission = new HashMap<PermissionEnums.ProjectPricePermission, Boolean>();
		try {
			if (projectId > 0) {
				String TABLE = DBTables.PROJECT_PRICE_PERMISSION;
				String PWUserID = String.valueOf(FrameworkUtil.getUserId());
				StringBuilder buildSql = new StringBuilder();
				buildSql.append("SELECT * FROM ").append(TABLE);
				buildSql.append(" WHERE PWUserID = ").append(PWUserID);
				buildSql.append(" AND PINProjectID = ").append(projectId);
				ArrayList<ProjectPricePermission> prices = (ArrayList<ProjectPricePermission>) SQLOperation
						.select(ProjectPricePermission.class,
								buildSql.toString());
				Iterator<ProjectPricePermission> itr = prices.iterator();
				while (itr.hasNext()) {
					ProjectPricePermission p = itr.next();
					PermissionEnums.ProjectPricePermission projectpriceKey = PermissionEnums.ProjectPricePermission
							.lookUp(p.getPermissionKey());
					projectPricePermission.put(projectpriceKey,
							p.getPermissionValue() == 1 ? true : false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return projectPricePermission;
	}

	PermissionEnums.Role getProjectRole(long projectId) {
		// Same fallback as getFolderRole: Guest for a non-positive ID, no matching row, or a
		// failed query.
		PermissionEnums.Role role = PermissionEnums.Role.Guest;
		try {
			if (projectId > 0) {
				String TABLE = DBTables.SKYSITE_PROJECT;
				String PWUserID = String.valueOf(FrameworkUtil.getUserId());
				StringBuilder buildSql = new StringBuilder();
				buildSql.append("SELECT UserRoleID FROM ").append(TABLE);
				buildSql.append("WHERE PINProjectID = ").append(projectId);
				buildSql.append(" AND PWUserID = ").append(PWUserID);
				ArrayList<SkysiteProjects> projects = (ArrayList<SkysiteProjects>) SQLOperation
						.select(SkysiteProjects.class, buildSql.toString());

				role = PermissionEnums.Role
						.fromCode(projects.get(0).getUserRoleID().intValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return role;
	}

	PermissionEnums.ProjectShareAccessType getProjectShareAccessType(long projectId) {
		// GUEST_PARTIAL is the fallback for a non-positive ID, no matching row, or a failed query.
		PermissionEnums.ProjectShareAccessType shareAccessType = PermissionEnums.ProjectShareAccessType.GUEST_PARTIAL;
		try {
			if (projectId > 0) {
				String TABLE = DBTables.SKYSITE_PROJECT;
				String PWUserID = String.valueOf(FrameworkUtil.getUserId());
				StringBuilder buildSql = new StringBuilder();
				buildSql.append("SELECT ShareAccessType FROM ").append(TABLE);
				buildSql.append("WHERE PINProjectID = ").append(projectId);
				buildSql.append(" AND PWUserID = ").append(PWUserID);
				ArrayList<SkysiteProjects> projects = (ArrayList<SkysiteProjects>) SQLOperation
						.select(SkysiteProjects.class, buildSql.toString());
				shareAccessType = PermissionEnums.ProjectShareAccessType
						.fromCode(projects.get(0).getShareAccessType().intValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shareAccessType;
	}

	ArrayList<PermissionEnums.Role> getRoles() {
		ArrayList<PermissionEnums.Role> arr_role = new ArrayList<PermissionEnums.Role>();

		try {
			String TABLE = DBTables.ROLE;
			String sql = "SELECT * FROM " + TABLE;
			ArrayList<Role> roles = (ArrayList<Role>) SQLOperation
					.select(Role.class, sql);
			Iterator<Role> itr = roles.iterator();
			while (itr.hasNext()) {
				Role role = itr.next();
				// Converts each row's RoleID with fromCode in the order the rows come back; if the
				// query or a conversion throws, the roles collected so far are returned.
				arr_role.add(PermissionEnums.Role.fromCode(role.getRoleID().intValue()));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return arr_role;
	}

	boolean isGuesProject(long projectId) {
		// Starting at true means a non-positive ID, a missing row or a failed query all count the
		// project as a guest project, which keeps the admin path in isOwner closed.
		boolean isGuesProject = true;
		try {
			if (projectId > 0) {
				String TABLE = DBTables.SKYSITE_PROJECT;
				String PWUserID = String.valueOf(FrameworkUtil.getUserId());
				StringBuilder buildSql = new StringBuilder();
				buildSql.append("SELECT IsGuestProject FROM ").append(TABLE);
				buildSql.append("WHERE PINProjectID = ").append(projectId);
				buildSql.append(" AND PWUserID = ").append(PWUserID);
				ArrayList<SkysiteProjects> gusetprojects = (ArrayList<SkysiteProjects>) SQLOperation
						.select(SkysiteProjects.class, buildSql.toString());

				// Only an IsGuestProject of exactly 1 marks the project as a guest project; 0 or
				// any other number gives false.
				isGuesProject = gusetprojects.get(0).getIsGuestProject().intValue() == 1 ? true
						: false;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isGuesProject;
	}

	boolean isOwner(Long projectId) {
		boolean isOwner = false;
		// Admin status grants ownership only on non-guest projects; otherwise the recorded
		// ProjectOwnerId must equal the current user ID, and because || short-circuits, that owner
		// query runs only when the admin test fails.
		if ((!isGuesProject(projectId) && FrameworkUtil.getIsAdmin())
				|| isProjectOwner(projectId))
			isOwner = true;
		return isOwner;
	}
}
