/*
 * Loads pages of punch, RFI and submittal records and punch title stamps from the local SQLite
 * tables for the current user and project, and wraps each list in a TaskResult tagged with its
 * task type. The punch and RFI fetches build SQL text from several parts: a base filter chosen by
 * list type, optional search clauses, and ORDER BY and LIMIT fragments. Each then runs one query
 * for rows with IsDraft = 1 and one for IsDraft = 0, and joins the two results. Loaded records are
 * filled through PunchRfiSubmittalUtils with history, titles, details, recipients or address type,
 * and records that carry a markup annotation first go through MarkupAnnotSyncer and are reloaded.
 * Errors raised while querying are printed and swallowed, so the caller still gets a result
 * holding whatever list was built.
 */
package com.mivavik.projectmanagement;

import android.content.Context;
import android.database.SQLException;
import android.text.TextUtils;

import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.PunchTitleList;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.businessobject.models.SubmittalMaster;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.Enums.PunchType;
import com.mivavik.framework.utils.Enums.RFIType;
import com.mivavik.framework.utils.Enums.SortedBy;
import com.mivavik.framework.utils.Enums.SubmittalType;
import com.mivavik.framework.utils.Enums.TaskType;
import com.mivavik.framework.utils.Enums.UserType;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.dataSyncer.MarkupAnnotSyncer;

import java.util.ArrayList;
import java.util.List;

/**
 * Its state is the last list each fetch produced. fetchPunchData and fetchPunchStampList lock on
 * this instance, while fetchRfiData and fetchSubmittalData take no lock.
 */
public class PunchRfiSubmittalDataHandler {
	
	private Context mContext;
	/**
	 * fetchPunchData assigns a new list here at the start of each call, so a list handed out by an
	 * earlier call is not cleared by a later one.
	 */
	private List<PunchMaster> punchMasterList=new ArrayList<PunchMaster>();
	/**
	 * Only a successful select in fetchSubmittalData replaces this list, so a call that fails
	 * before that point returns what the field held before. That is an empty list if no earlier
	 * call succeeded.
	 */
	private List<SubmittalMaster> submittalMasterList=new ArrayList<SubmittalMaster>();
	private List<RFIMaster> rfiMasterList=new ArrayList<RFIMaster>();
	/**
	 * fetchPunchStampList resets this list to empty before querying, so a failed select returns an
	 * empty list.
	 */
	private List<PunchTitleList> punchTitleList=new ArrayList<PunchTitleList>();
	public PunchRfiSubmittalDataHandler(Context mContext){
		this.mContext = mContext;
	}

	/**
	 * These four constants spell the names of the four public fetch methods of this class.
	 */
	public static final String METHOD_FETCH_RFI_DATA="fetchRfiData";

	public static final String METHOD_FETCH_SUBMITTAL_DATA="fetchSubmittalData";
	
	public static final String METHOD_FETCH_PUNCH_DATA="fetchPunchData";

	public static final String METHOD_FETCH_PUNCH_STAMP_LIST="fetchPunchStampList";
	
	/**
	 * Maps the sort enum to the keyword placed after each ORDER BY expression. Null, and any enum
	 * value other than ASC, yields DESC.
	 */
	private String getSortedBy(SortedBy sortedBy) {
		String sortedByValue="DESC";
		if(sortedBy==null)
			sortedByValue="DESC";
		else{
			switch(sortedBy){
			case ASC:
				sortedByValue="ASC";
				break;
			case DESC:
				sortedByValue="DESC";
				break;
			}
			
		}
		return sortedByValue;
	}

	/**
	 * Treats null and whitespace-only text as no search, so "   " adds no search clauses.
	 * fetchSubmittalData uses TextUtils.isEmpty instead, which does not trim.
	 */
	private boolean isSearchStringEmpty(String searchString) {
		boolean flag=false;
		if(searchString==null)
			flag=true;
		else if (searchString.trim().length()==0){
			flag=true;
		}
		return flag;
	}
    /**
     * Returns one page of punch items for the list type. Rows with IsDraft = 1 come first, ordered
     * by CreateDate, followed by rows with IsDraft = 0 in the PunchID/CreateDate ordering built
     * below. Each row is then filled with titles, track history and address type. Because each of
     * the two queries carries its own LIMIT, one page can hold up to twice the limit. If type
     * matches none of the three handled values, the base query stays empty and the generated SQL
     * begins with " AND IsDraft", which fails inside the try.
     */
    public TaskResult fetchPunchData(PunchType type,int offset,SortedBy sortedBy,String searchString,int limit){
    	// Holds the instance lock for the whole build, query and fill, so it cannot run alongside
    	// fetchPunchStampList on the same handler.
    	synchronized (this) {
			punchMasterList=new ArrayList<PunchMaster>();
			TaskResult result=new TaskResult(TaskType.FETCH_PUNCH_DATA);
			try{
				StringBuilder queryBuilder=new StringBuilder();
				StringBuilder limitBuilder =new StringBuilder();
				StringBuilder orderByBuilder = new StringBuilder();
				StringBuilder searchStringBuilder = new StringBuilder();
				StringBuilder searchInOtherTableBuilder=new StringBuilder();
				StringBuilder isIsDraftStringBuilder=new StringBuilder(" AND IsDraft = ");
					
				// Rows with PunchID 0 or -1 are ordered by CreateDate, all others by PunchID
				orderByBuilder.append(" ORDER BY CASE WHEN PunchMaster.PunchID in(0,-1) THEN "); 
				orderByBuilder.append(" PunchMaster.CreateDate ");
				orderByBuilder.append(" END COLLATE NOCASE "); 
				orderByBuilder.append(getSortedBy(sortedBy)); 
				orderByBuilder.append(" , "); 
				orderByBuilder.append(" CASE WHEN PunchMaster.PunchID not in(0,-1) THEN ");
				orderByBuilder.append(" PunchMaster.PunchID ");
				orderByBuilder.append(" END COLLATE NOCASE "); 
				orderByBuilder.append(getSortedBy(sortedBy)); 
				
				// SQLite reads "LIMIT a , b" as skip a rows, then return at most b. For example,
				// offset 20 and limit 10 give " LIMIT 20 , 10", which covers rows 21 to 30 of each
				// query.
				limitBuilder.append(" LIMIT ");
				limitBuilder.append(offset);
				limitBuilder.append(" , ");
				limitBuilder.append(limit);
				if(!isSearchStringEmpty(searchString)){
					// Doubles single quotes so the text stays inside the quoted LIKE literal;
					// O'Neil becomes O''Neil. Because searchString itself is reassigned, the
					// ASSIGNED_TO_ME branch further down also sees the escaped text.
					searchString=searchString.replace("'", "''");
					// Opens two parentheses and closes only one after PunchDescription. The final
					// "))" of searchInOtherTableBuilder closes the outer one, so the two builders
					// must always be appended together and in this order.
					searchStringBuilder.append(" AND ((");
					searchStringBuilder.append(" PunchMaster.StatusString LIKE ");
					searchStringBuilder.append("'%"+searchString.toUpperCase()+"%'");
					searchStringBuilder.append(" OR PunchMaster.PunchDescription LIKE");
					searchStringBuilder.append("'%"+searchString+"%')");

					// Each OR widens the match to punches whose title, short title, property
					// value, attachment name or recipient full name contains the text.
					// ShortDescription is tried in both upper and lower case.
					searchInOtherTableBuilder.append(" OR PunchMaster.PunchTitleID in (");
					searchInOtherTableBuilder.append(" Select distinct PunchTitleList.PunchTitleID from PunchTitleList where  PunchTitleList.TitleDescription LIKE ");
					searchInOtherTableBuilder.append("'%"+searchString+"%'");
					searchInOtherTableBuilder.append(" OR PunchTitleList.ShortDescription LIKE ");
					searchInOtherTableBuilder.append("'%"+searchString.toUpperCase()+"%'");
					searchInOtherTableBuilder.append(" OR PunchTitleList.ShortDescription LIKE ");
					searchInOtherTableBuilder.append("'%"+searchString.toLowerCase()+"%')");
					searchInOtherTableBuilder.append(" OR PunchMaster.PunchClientID in ( ");
					searchInOtherTableBuilder.append(" Select distinct PunchProperties.PunchClientID from PunchProperties where Value LIKE ");
					searchInOtherTableBuilder.append("'%"+searchString+"%')");
					
                    searchInOtherTableBuilder.append(" OR PunchMaster.PunchClientID in ( ");
					searchInOtherTableBuilder.append("Select distinct PunchAttachment.PunchClientID from PunchAttachment where  PunchAttachment.DocumentName LIKE ");
					searchInOtherTableBuilder.append("'%"+searchString+"%')");
					
					searchInOtherTableBuilder.append(" OR PunchMaster.PunchClientID in ( ");
					searchInOtherTableBuilder.append("select distinct PunchRecipientList.PunchClientID from PunchRecipientList where "
							              + "PunchRecipientList.PunchRecipientFullName" + " LIKE ");
					searchInOtherTableBuilder.append("'%"+searchString+"%'))");
				}

				// MY_PUNCH keeps only punches the current user created in the current project.
				if(type==PunchType.MY_PUNCH)
					{
					queryBuilder.append("SELECT * FROM PunchMaster WHERE ");
					queryBuilder.append(" PunchMaster.PWUserID = "+FrameworkUtil.getUserId());
					
					queryBuilder.append(" AND PunchMaster.PINProjectID = "+FrameworkUtil.getPINProjectId());
					queryBuilder.append(" AND PunchMaster.CreateBy = "+FrameworkUtil.getUserId());
				}else if(type==PunchType.ASSIGNED_TO_ME_PUNCH){

					// ASSIGNED_TO_ME wraps its whole condition in one parenthesised WHERE group.
					// The group holds punches for which the user appears in PunchRecipientList
					// with the CC address type, OR punches whose AssigneePWUserID is the user.
					queryBuilder.append("SELECT PunchMaster.* FROM PunchMaster ");
					queryBuilder.append("WHERE ( ");
					queryBuilder.append(" PINProjectID="+FrameworkUtil.getPINProjectId());
					queryBuilder.append(" AND PWUserID="+FrameworkUtil.getUserId());
					queryBuilder.append(" AND PunchClientID IN");
					queryBuilder.append("( SELECT PunchRecipientList.PunchClientID " +
							"from PunchRecipientList ,PunchMaster");
					queryBuilder.append(" WHERE PunchMaster.PunchClientID= PunchRecipientList.PunchClientID");
					queryBuilder.append(" AND PunchMaster.PINProjectID=PunchRecipientList.PINProjectID");
					queryBuilder.append(" AND PunchMaster.PINProjectID="+FrameworkUtil.getPINProjectId());
					queryBuilder.append(" AND AddressType="+UserType.CC.getCode());
					queryBuilder.append(" AND PunchRecipientList.RecipientUserID="+FrameworkUtil.getUserId());
					
					queryBuilder.append(" AND PunchMaster.PWUserID=PunchRecipientList.PWUserID ");
					
					// With search text, the draft test and the status/description match go inside
					// the recipient subquery. searchString2 closes the inner group, adds the
					// other-table ORs and then closes the subquery. Without search text, " ) "
					// alone closes the subquery.
					String searchString2=null;
					if(!isSearchStringEmpty(searchString))
					{

						queryBuilder.append(" AND  IsDraft = 0");

						queryBuilder.append(" AND (( PunchMaster.StatusString LIKE ");
						queryBuilder.append("'%");
						queryBuilder.append(searchString.toUpperCase());
						queryBuilder.append("%'");

						queryBuilder.append(" OR PunchMaster.PunchDescription LIKE ");
						queryBuilder.append("'%");
						// Here the description is matched against the lower-cased text, while the
						// shared search clause above matches it as typed.
						queryBuilder.append(searchString.toLowerCase());
						queryBuilder.append("%'");
						searchString2=")"+searchInOtherTableBuilder+") ";
					}
					queryBuilder.append((isSearchStringEmpty(searchString))?" ) ":searchString2);
					
					queryBuilder.append("  OR( ");

					// The closing "))" ends this OR group and the WHERE group opened after
					// PunchMaster, so the IsDraft and search parts appended later apply to both
					// alternatives.
					queryBuilder.append("PunchMaster.PWUserID ="+FrameworkUtil.getUserId()+" AND PunchMaster.PINProjectID ="+FrameworkUtil.getPINProjectId()+" AND PunchMaster.AssigneePWUserID="+FrameworkUtil.getUserId()+"))");

				}
				else if(type==PunchType.ALL_PUNCH){
					queryBuilder.append("SELECT * FROM PunchMaster WHERE ");
					queryBuilder.append(" PunchMaster.PWUserID = "+FrameworkUtil.getUserId());
					queryBuilder.append(" AND PunchMaster.PINProjectID = "+FrameworkUtil.getPINProjectId());
				}
				
				// Non-draft rows are queried from a copy so the base query stays reusable for drafts
				StringBuilder nonDraftQueryBuilder;
				// A blank search leaves searchStringBuilder empty, so only the IsDraft test is
				// added. Rows with IsDraft = 1 are ordered purely by CreateDate, not by the CASE
				// ordering used for the other query.
				if(isSearchStringEmpty(searchString)){
					nonDraftQueryBuilder=new StringBuilder(queryBuilder).append(isIsDraftStringBuilder).append("1").append(searchStringBuilder).append(" ORDER BY PunchMaster.CreateDate "+getSortedBy(sortedBy));
				}else{
					nonDraftQueryBuilder=new StringBuilder(queryBuilder).append(isIsDraftStringBuilder).append("1").append(searchStringBuilder).append(searchInOtherTableBuilder).append(" ORDER BY PunchMaster.CreateDate "+getSortedBy(sortedBy));
				}
				nonDraftQueryBuilder = nonDraftQueryBuilder.append(limitBuilder);
				// For ASSIGNED_TO_ME, the IsDraft = 1 query is built but never run, so that list
				// holds only IsDraft = 0 rows.
				if(type!=PunchType.ASSIGNED_TO_ME_PUNCH){
					List<PunchMaster> tempList=SQLOperation.select(PunchMaster.class,nonDraftQueryBuilder.toString());
                    punchMasterList.addAll(tempList);
				}

				
				// The copy above has already been taken, so appending straight onto queryBuilder
				// now affects only this second query.
				if(isSearchStringEmpty(searchString)){
					queryBuilder=queryBuilder.append(isIsDraftStringBuilder).append("0").append(searchStringBuilder).append(orderByBuilder);
				}else{
					queryBuilder=queryBuilder.append(isIsDraftStringBuilder).append("0").append(searchStringBuilder).append(searchInOtherTableBuilder).append(orderByBuilder);
				}
				queryBuilder = queryBuilder.append(limitBuilder);
				List<PunchMaster> tempList=SQLOperation.select(PunchMaster.class,queryBuilder.toString());
				punchMasterList.addAll(tempList);
					// Walks the combined list by index, because set() may swap an entry for a
					// freshly loaded row before its related data is attached.
					for(int i=0;i<punchMasterList.size();i++)
					{
						if(punchMasterList.get(i).getDocumentAnnotationID() > 0){
							// Bound parameters select the annotation rows that share this punch's
							// annotation ID, project and user.
							String query = "SELECT * FROM " +DBTables.PUNCH_ANNOT+
									" WHERE DocumentAnnotationID = ?"+
									" AND PINProjectID = ?"+
									" AND PWUserID = ?";
							ArrayList<PunchAnnot> listOfPunchAnnot  = new ArrayList<PunchAnnot>();
							listOfPunchAnnot = (ArrayList<PunchAnnot>) SQLOperation.select(PunchAnnot.class, 
									query, 
									new String[]{punchMasterList.get(i).getDocumentAnnotationID().toString(),punchMasterList.get(i).getPINProjectID().toString(),punchMasterList.get(i).getPWUserID().toString()});
							MarkupAnnotSyncer.updatePunchAnnotTable(listOfPunchAnnot);
							String PunchClientID = String.valueOf(punchMasterList.get(i).getPunchClientID());
							// Reloads the punch by PunchClientID after the annotation update, so
							// the entry reflects the table as it stands then. If no row comes
							// back, get(0) throws, the catch below ends the loop, and later
							// entries are returned without titles, history or address type.
							ArrayList<?> tempArrayList = (ArrayList<?>) SQLOperation.select(PunchMaster.class, "select * from PunchMaster where PunchClientID="+ PunchClientID);
							punchMasterList.set(i, (PunchMaster) tempArrayList.get(0));
						}
						// Each of these three calls runs its own lookup per row, so a page of n
						// punches costs at least 3n further database reads.
						punchMasterList.get(i).setPunchTitleList(PunchRfiSubmittalUtils.getPunchTitleByPunchClientTitleID(punchMasterList.get(i)));
						punchMasterList.get(i).setPunchTrackList(PunchRfiSubmittalUtils.getPunchHistoryByPunchClientID(punchMasterList.get(i), true));
						punchMasterList.get(i).setAddressType(PunchRfiSubmittalUtils.getAddressType(punchMasterList.get(i)));
					}
				
				
			}catch (SQLException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			result.setData(punchMasterList);
			return result;
    	}
    		
    }

	/**
	 * Returns one page of title stamps for the current user and project, newest first. Stamps must
	 * not be deleted and must have an OperationType of 0 or the insert or update code.
	 */
	public synchronized TaskResult fetchPunchStampList(int offset, int limit){
		punchTitleList=new ArrayList<PunchTitleList>();
		TaskResult result=new TaskResult(TaskType.FETCH_PUNCH_STAMP_LIST);
		try{
			String pwUserId = String.valueOf(FrameworkUtil.getUserId());
			String pinProjectId = String.valueOf(FrameworkUtil.getPINProjectId());
			int insertOperationCode = Enums.PunchStampOperationType.INSERT_OPERATION.getCode();
			int updateOperationCode = Enums.PunchStampOperationType.UPDATE_OPERATION.getCode();
			// The user and project IDs and the operation codes are concatenated as numbers, and
			// offset and limit form the usual "LIMIT a,b" skip-then-count pair.
			String selectStatement = "SELECT * FROM PunchTitleList WHERE " +
									" PWUserID = " + pwUserId +
									" AND PINProjectID = " + pinProjectId +
									" AND IsDeleted = 0" +
									" AND (OperationType = 0" +
									" OR OperationType = " + insertOperationCode +
									" OR OperationType = " + updateOperationCode + " ) " +
									" ORDER BY CreateDate DESC LIMIT " + offset + "," + limit;
			punchTitleList = SQLOperation.select(PunchTitleList.class,selectStatement);
		}catch (Exception e) {
			e.printStackTrace();
		}
		result.setData(punchTitleList);
		return result;
		}
    /**
     * Builds and runs queries the same way as fetchPunchData, but without the instance lock. Both
     * the IsDraft = 1 and the IsDraft = 0 queries run for every type. Each row is then filled with
     * history, details and address type. A null type makes the switch throw, and the catch returns
     * an empty list.
     */
    public TaskResult fetchRfiData(RFIType type,int offset,SortedBy sortedBy,String searchString,int limit){
    	rfiMasterList=new ArrayList<RFIMaster>();
		TaskResult result=new TaskResult(TaskType.FETCH_RFI_DATA);
		try{
			StringBuilder queryBuilder=new StringBuilder();
			StringBuilder limitBuilder =new StringBuilder();
			StringBuilder orderByBuilder = new StringBuilder();
			StringBuilder searchStringBuilder = new StringBuilder();
			StringBuilder searchInOtherTableBuilder=new StringBuilder();
			StringBuilder isIsDraftStringBuilder=new StringBuilder(" AND IsDraft = ");
			// Rows with RFIID 0 or -1 are ordered by CreateDate, all others by RFIID
			orderByBuilder.append(" ORDER BY CASE WHEN RFIMaster.RFIID in(0,-1) THEN "); 
			orderByBuilder.append(" RFIMaster.CreateDate ");
			orderByBuilder.append(" END COLLATE NOCASE "); 
			orderByBuilder.append(getSortedBy(sortedBy)); 
			orderByBuilder.append(" , "); 
			orderByBuilder.append(" CASE WHEN RFIMaster.RFIID not in(0,-1) THEN ");
			orderByBuilder.append(" RFIMaster.RFIID ");
			orderByBuilder.append(" END COLLATE NOCASE "); 
			orderByBuilder.append(getSortedBy(sortedBy)); 
			
			limitBuilder.append(" LIMIT ");
			limitBuilder.append(offset);
			limitBuilder.append(" , ");
			limitBuilder.append(limit);
			if(!isSearchStringEmpty(searchString)){
				// Doubling quotes keeps the text inside the quoted LIKE literals. The RFI search
				// also covers RFINumber, Subject and Question, and only StatusString is matched in
				// upper case.
				searchString=searchString.replace("'", "''");
				searchStringBuilder.append(" AND ((");
				searchStringBuilder.append("RFIMaster.RFINumber LIKE ");
				searchStringBuilder.append("'%"+searchString+"%'");
				searchStringBuilder.append(" OR RFIMaster.StatusString LIKE ");
				searchStringBuilder.append("'%"+searchString.toUpperCase()+"%'");
				searchStringBuilder.append(" OR RFIMaster.Subject LIKE ");
				searchStringBuilder.append("'%"+searchString+"%'");
				searchStringBuilder.append(" OR RFIMaster.Question LIKE ");
				searchStringBuilder.append("'%"+searchString+"%')");
				
				// Extends the search group opened by searchStringBuilder to RFIs whose discipline,
				// property value, attachment name, or a recipient's first or last name contains
				// the text. The final "))" closes that group.
				searchInOtherTableBuilder.append(" OR RFIMaster.RFIClientID in (");
				searchInOtherTableBuilder.append(" Select distinct RFIDiscipline.RFIClientID from RFIDiscipline where Discipline LIKE ");
				searchInOtherTableBuilder.append("'%"+searchString+"%')");
				searchInOtherTableBuilder.append(" OR RFIMaster.RFIClientID in ( ");
				searchInOtherTableBuilder.append(" Select distinct RFIProperty.RFIClientID from RFIProperty where Value LIKE ");
				searchInOtherTableBuilder.append("'%"+searchString+"%')");
				searchInOtherTableBuilder.append(" OR RFIMaster.RFIClientID in ( ");
				searchInOtherTableBuilder.append("Select distinct RFIAttachment.RFIClientID from RFIAttachment where  DocumentName LIKE ");
				searchInOtherTableBuilder.append("'%"+searchString+"%')");
				searchInOtherTableBuilder.append(" OR RFIMaster.RFIClientID in ( ");
				searchInOtherTableBuilder.append("select distinct RFIRecipient.RFIClientID from RFIRecipient where RFIRecipient.FirstName"	
						                     +" LIKE ");
				searchInOtherTableBuilder.append("'%"+searchString+"%'");
				searchInOtherTableBuilder.append(" OR RFIRecipient.LastName LIKE ");
				searchInOtherTableBuilder.append("'%"+searchString+"%'))");
				}
			
			switch(type){
			case ASSIGNED_TO_ME_RFI:
				// Joins RFIMaster to RFIRecipient so an RFI qualifies when the user is a recipient
				// with address type TO, CC or Forward. SQL join rules give one result row for each
				// matching recipient row.
				queryBuilder.append(" SELECT RFIMaster.* FROM RFIMaster , RFIRecipient WHERE ");
				queryBuilder.append(" RFIMaster.PWUserID="+FrameworkUtil.getUserId());
				queryBuilder.append(" AND RFIMaster.PINProjectID="+FrameworkUtil.getPINProjectId());
				queryBuilder.append(" AND RFIMaster.RFIClientID=RFIRecipient.RFIClientID");
				queryBuilder.append(" AND (AddressType="+UserType.TO.getCode());
				queryBuilder.append(" OR AddressType="+UserType.CC.getCode());
				queryBuilder.append(" OR AddressType="+UserType.Forward.getCode()+" ) ");
				queryBuilder.append(" AND RFIRecipient.RFIRecipientUserID="+FrameworkUtil.getUserId());
				break;
			// MY_RFI restricts to RFIs the current user created, and ALL_RFI takes every RFI
			// stored for the user and project.
			case MY_RFI:
				queryBuilder.append("SELECT * FROM RFIMaster WHERE ");
				queryBuilder.append(" RFIMaster.PWUserID = "+FrameworkUtil.getUserId());
				queryBuilder.append(" AND RFIMaster.PINProjectID = "+FrameworkUtil.getPINProjectId());
				queryBuilder.append(" AND RFIMaster.CreateBy = "+FrameworkUtil.getUserId());
				break;
			case ALL_RFI:
				queryBuilder.append("SELECT * FROM RFIMaster WHERE ");
				queryBuilder.append(" RFIMaster.PWUserID = "+FrameworkUtil.getUserId());
				queryBuilder.append(" AND RFIMaster.PINProjectID = "+FrameworkUtil.getPINProjectId());
				break;
			}
				
			// Non-draft rows are queried from a copy so the base query stays reusable for drafts
			StringBuilder nonDraftQueryBuilder;
			if(isSearchStringEmpty(searchString)){
				nonDraftQueryBuilder=new StringBuilder(queryBuilder).append(isIsDraftStringBuilder).append("1").append(searchStringBuilder).append(" ORDER BY RFIMaster.CreateDate "+getSortedBy(sortedBy));
			}else{
				nonDraftQueryBuilder=new StringBuilder(queryBuilder).append(isIsDraftStringBuilder).append("1").append(searchStringBuilder).append(searchInOtherTableBuilder).append(" ORDER BY RFIMaster.CreateDate "+getSortedBy(sortedBy));
			}
			nonDraftQueryBuilder = nonDraftQueryBuilder.append(limitBuilder);
			// Unlike the punch fetch, this query also runs for ASSIGNED_TO_ME_RFI, so every type
			// gets both draft states.
			List<RFIMaster> tempRFIMasterList=SQLOperation.select(RFIMaster.class,nonDraftQueryBuilder.toString());
			
			rfiMasterList.addAll(tempRFIMasterList);
			// queryBuilder still holds only the base filter here, because the IsDraft = 1 query
			// was built on a copy.
			if(isSearchStringEmpty(searchString)){
				queryBuilder=queryBuilder.append(isIsDraftStringBuilder).append("0").append(searchStringBuilder).append(orderByBuilder);
			}else{
				queryBuilder=queryBuilder.append(isIsDraftStringBuilder).append("0").append(searchStringBuilder).append(searchInOtherTableBuilder).append(orderByBuilder);
			}
			queryBuilder = queryBuilder.append(limitBuilder);
			List<RFIMaster> tempRFIMasterDraftList=SQLOperation.select(RFIMaster.class,queryBuilder.toString());
			rfiMasterList.addAll(tempRFIMasterDraftList);
				// Walks by index, so a reloaded row can replace its entry before history, details
				// and address type are attached.
				for(int i=0;i<rfiMasterList.size();i++)
				{
					if(rfiMasterList.get(i).getDocumentAnnotationID() > 0){
						String query = "SELECT * FROM " +DBTables.RFI_ANNOT+
								" WHERE DocumentAnnotationID = ?"+
								" AND PINProjectID = ?"+
								" AND PWUserID = ?";
						ArrayList<RfiAnnot> listOfRfiAnnot  = new ArrayList<RfiAnnot>();
						listOfRfiAnnot = (ArrayList<RfiAnnot>) SQLOperation.select(RfiAnnot.class, 
								query, 
								new String[]{rfiMasterList.get(i).getDocumentAnnotationID().toString(),rfiMasterList.get(i).getPINProjectID().toString(),rfiMasterList.get(i).getPWUserID().toString()});
						MarkupAnnotSyncer.updateRFIAnnotTable(listOfRfiAnnot);
						String RFIClientID = String.valueOf(rfiMasterList.get(i).getRFIClientID());
						// Reloads the RFI by RFIClientID after the annotation update. An empty
						// result makes get(0) throw, and the catch then leaves the remaining
						// entries unfilled.
						ArrayList<?> tempArrayList = (ArrayList<?>) SQLOperation.select(RFIMaster.class, "select * from RFIMaster where RFIClientID="+ RFIClientID);
						rfiMasterList.set(i, (RFIMaster) tempArrayList.get(0));
					}
					rfiMasterList.get(i).setRFIHistorys(PunchRfiSubmittalUtils.getRFIHistoryByRFIClientID(rfiMasterList.get(i), true));
					rfiMasterList.get(i).setRFIDetails(PunchRfiSubmittalUtils.getRfiDetails(rfiMasterList.get(i)));
					rfiMasterList.get(i).setAddressType(PunchRfiSubmittalUtils.getAddressType(rfiMasterList.get(i)));
				}
			
			
		}catch (SQLException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		result.setData(rfiMasterList);
		return result;
    }
    /**
     * Returns one page of submittals, ordered only by CreateDate, with recipients and history
     * attached. stateList must not be null: a null list throws inside the try and returns the
     * previous list. Only MY_SUBMITTAL adds the IsMySubmittal filter, using that type's code as
     * the value.
     */
    public TaskResult fetchSubmittalData(SortedBy sortedBy,String searchString,List<String> stateList,int offset,int limit,SubmittalType type){
		TaskResult result=new TaskResult(TaskType.FETCH_SUBMITTAL_DATA);
		try {
			StringBuilder queryBuilder = new StringBuilder();
			StringBuilder limitBuilder =new StringBuilder();
			StringBuilder orderByBuilder = new StringBuilder();
			StringBuilder statusIdBuilder = new StringBuilder();
			// No CASE ordering here; submittals sort on CreateDate alone, DESC when sortedBy is
			// null.
			orderByBuilder.append(" ORDER BY CreateDate ").append(getSortedBy(sortedBy));
			limitBuilder.append(" LIMIT ");
			limitBuilder.append(offset);
			limitBuilder.append(" , ");
			limitBuilder.append(limit);
			// TextUtils.isEmpty is true only for null or zero length, so whitespace-only text goes
			// to the search branch and is matched literally.
			if(TextUtils.isEmpty(searchString)){
				// With no states, no status filter is added, and every submittal for the user and
				// project (or only the user's own) is paged.
				if(stateList.size()==0){
					queryBuilder.append("SELECT * FROM SubmittalMaster WHERE ");
					queryBuilder.append(" PWUserID = " + FrameworkUtil.getUserId());
					queryBuilder.append(" AND PINProjectID = " + FrameworkUtil.getPINProjectId());
					if(type==SubmittalType.MY_SUBMITTAL){
						queryBuilder.append(" AND IsMySubmittal = " + type.getCode());
					}
					queryBuilder.append(orderByBuilder);
				}else{
					statusIdBuilder.append(" AND ( ");
					// Each state becomes an OR-ed LIKE with no wildcards, so it must match the
					// whole StatusString. For ["Open","Closed"], the group is ( StatusString LIKE
					// 'Open' OR StatusString LIKE 'Closed' ).
					for(String state:stateList){
						if(state.contains("'")){
									state = state.replace("'", "''");
										}
						statusIdBuilder.append("  StatusString LIKE ");
						statusIdBuilder.append("'"+state+"'");
						statusIdBuilder.append(" OR ");
					}

					// Drop the trailing OR
					statusIdBuilder.delete(statusIdBuilder.lastIndexOf("OR"), statusIdBuilder.length());
					statusIdBuilder.append(" ) ");


					queryBuilder.append("SELECT * FROM SubmittalMaster WHERE ");
					queryBuilder.append(" PWUserID = " + FrameworkUtil.getUserId());
					queryBuilder.append(" AND PINProjectID = " + FrameworkUtil.getPINProjectId());
					if(type==SubmittalType.MY_SUBMITTAL){
						queryBuilder.append(" AND IsMySubmittal = " + type.getCode());
					}
					queryBuilder=queryBuilder.append(statusIdBuilder).append(orderByBuilder);
				}
				queryBuilder.append(limitBuilder);
			}else {
				// Escapes quotes once for all the LIKE literals below; the states are escaped one
				// by one inside their loops.
				searchString=searchString.replace("'", "''");
				if(stateList.size()==0){
					queryBuilder.append("SELECT * FROM SubmittalMaster WHERE ");
					queryBuilder.append(" PWUserID = " + FrameworkUtil.getUserId());
					queryBuilder.append(" AND PINProjectID = " + FrameworkUtil.getPINProjectId());
					if(type==SubmittalType.MY_SUBMITTAL){
						queryBuilder.append(" AND IsMySubmittal = " + type.getCode());
					}
					queryBuilder.append(" AND ((");
					queryBuilder.append(" StatusString LIKE ");
					// StatusString is a prefix match on the upper-cased text, so "ap" matches a
					// status starting with AP. The other fields match the text anywhere.
					queryBuilder.append("'"+searchString.toUpperCase()+"%'");
					queryBuilder.append(" OR SubmittalName LIKE");
					queryBuilder.append("'%"+searchString+"%'");
					queryBuilder.append(" OR  SubmittalNumber  LIKE  ");
					queryBuilder.append("'%"+searchString+"%'");
					queryBuilder.append(" OR SubmittalTypeDesc   LIKE ");
					queryBuilder.append("'%"+searchString+"%'");
					queryBuilder.append(" OR  SubmittalTypeOtherText   LIKE  ");
					queryBuilder.append("'%"+searchString+"%')");
					// These subqueries extend the search to property values and attachment names,
					// keyed by SubmittalID rather than a client ID. The final "))" closes the
					// group opened by " AND ((".
					queryBuilder.append(" OR  SubmittalID   in ( ");
					queryBuilder.append(" SELECT distinct SubmittalID from SubmittalPropertiess where Value LIKE ");
					queryBuilder.append("'%"+searchString+"%')");
					queryBuilder.append(" OR  SubmittalID   in ( ");
					queryBuilder.append(" SELECT distinct SubmittalID from SubmittalAttachments where DocumentName LIKE ");
		   			queryBuilder.append("'%"+searchString+"%'))");
					queryBuilder.append(orderByBuilder);
				}else{

					statusIdBuilder.append(" AND ( ");
					for(String state:stateList){
						if(state.contains("'")){
							state = state.replace("'", "''");
						}
						statusIdBuilder.append("  StatusString LIKE ");
						statusIdBuilder.append("'"+state+"'");
						statusIdBuilder.append(" OR ");
					}

					// Drop the trailing OR
					statusIdBuilder.delete(statusIdBuilder.lastIndexOf("OR"), statusIdBuilder.length());
					statusIdBuilder.append(" ) ");


					queryBuilder.append("SELECT * FROM SubmittalMaster WHERE ");
					queryBuilder.append(" PWUserID = " + FrameworkUtil.getUserId());
					queryBuilder.append(" AND PINProjectID = " + FrameworkUtil.getPINProjectId());
					if (type == SubmittalType.MY_SUBMITTAL) {
						queryBuilder.append(" AND IsMySubmittal = " + type.getCode());
					}
					// The status group is ANDed before the search group, so a row must match one
					// listed state and also the search text.
					queryBuilder = queryBuilder.append(statusIdBuilder);
					queryBuilder.append(" AND ((");
					queryBuilder.append(" StatusString LIKE ");
					queryBuilder.append("'" + searchString.toUpperCase() + "%'");
					queryBuilder.append(" OR SubmittalName LIKE");
					queryBuilder.append("'%" + searchString + "%'");
					queryBuilder.append(" OR  SubmittalNumber  LIKE  ");
					queryBuilder.append("'%" + searchString + "%'");
					queryBuilder.append(" OR SubmittalTypeDesc   LIKE ");
					queryBuilder.append("'%" + searchString + "%'");
					queryBuilder.append(" OR  SubmittalTypeOtherText   LIKE  ");
					queryBuilder.append("'%" + searchString + "%')");
					queryBuilder.append(" OR  SubmittalID   in ( ");
					queryBuilder.append(" SELECT distinct SubmittalID from SubmittalPropertiess where Value LIKE ");
					queryBuilder.append("'%" + searchString + "%')");
					queryBuilder.append(" OR  SubmittalID   in ( ");
					queryBuilder.append(" SELECT distinct SubmittalID from SubmittalAttachments  where DocumentName LIKE ");
					queryBuilder.append("'%" + searchString + "%'))");
					queryBuilder.append(orderByBuilder);
				}
				queryBuilder.append(limitBuilder);
			}

			if(!queryBuilder.toString().equals("")){
				// The list comes straight from the select and is stored in the field before it is
				// filled, so the returned list is the filled one.
				List<SubmittalMaster> tempSubmittalMasterList=SQLOperation.select(SubmittalMaster.class,queryBuilder.toString());
				submittalMasterList = tempSubmittalMasterList;

					// Each submittal costs two further lookups, one for recipients and one for
					// history.
					for(int i=0;i<tempSubmittalMasterList.size();i++)
					{
						tempSubmittalMasterList.get(i).setSubmittalRecipients(PunchRfiSubmittalUtils.fetchSubmittalRecipientBySubmittalID(tempSubmittalMasterList.get(i)));

						 // The history is copied into a new ArrayList before it is set on the
						 // submittal.
						 tempSubmittalMasterList.get(i).setSubmittalHistorys(new ArrayList<>(PunchRfiSubmittalUtils.getSubmittalHistoryBySubmittalID(tempSubmittalMasterList.get(i), true)));
					}
		}

		} catch (SQLException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the field rather than the local list, so if the query failed, the caller gets
		// the previous call's result.
		result.setData(submittalMasterList);
		return result;
    }
}
