/*
 * Static settings for mailing crash reports: the sender account and its password, a subject, a
 * product name and several recipient strings, plus one recipient array kept per instance. Other
 * code reads the static values directly; the array is null until setReceipientList is called, and
 * the setter stores the caller's array reference as given.
 */
package com.mivavik.framework.crashreport;

public class ARCAndroidCrashReportMailConfig {

	public static final String uName="crash.sender@mail.example";
	/** The mail account's password, from the app.crash.mail.pass setting; null when it is not set. */
	public static final String pass=System.getProperty("app.crash.mail.pass");
	private static String Dev1="dev1@mail.example";
	private static String Dev2="dev2@mail.example";
	private static String Dev3="dev3@mail.example";
	private static String Dev4="dev4@mail.example";
	private static String Dev5="dev5@mail.example";
	private static String Dev6="dev6@mail.example";
	private static String Dev7="dev7@mail.example";
			
	public static final String subject=" Crash Report of Android SKY SITE Project";
	public static String rec="dev1@mail.example";
	/**
	 * Several recipients packed into one comma-separated string; it contains a line break and
	 * stray spaces, so anyone splitting it must trim each entry.
	 */
	public static String rec_ot="dev8@mail.example,dev9@mail.example,dev10@mail.example,dev11@mail.example,\ndev12@mail.example ,dev13@mail.example,dev14@mail.example";
	public static String rec1mContext = "dev2@mail.example";
    public static final String productName="SKY SITE Project";
	
	private String[] ReceipientList;

	

	/**
	 * @return the receipientList
	 */
	public String[] getReceipientList() {
		return ReceipientList;
	}

	/**
	 * @param receipientList
	 *            the receipientList to set
	 */
	public void setReceipientList(String[] receipientList) {
		ReceipientList = receipientList;
	}

}
