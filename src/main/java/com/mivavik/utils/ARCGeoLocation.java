/*
 * Reads GPS latitude and longitude from EXIF tags at construction, converts them to signed decimal
 * degrees, and exposes them as floats or as integers scaled by a million.
 */
package com.mivavik.utils;

import android.media.ExifInterface;

public class ARCGeoLocation
{
	private boolean valid = false;
	Float latitude, longitude;
	
	/**
	 * Expects three comma-separated rationals for degrees, minutes and seconds. For
	 * "40/1,26/1,4614/100" the result is 40 + 26/60 + 46.14/3600, about 40.44615. Malformed text
	 * throws a NumberFormatException or ArrayIndexOutOfBoundsException out of the constructor.
	 */
	private Float convertToDegree(String stringDMS){
	   Float result = null;
	   String[] DMS = stringDMS.split(",", 3);

	    String[] degNum = DMS[0].split("/", 2);
	    Double D = new Double(degNum[0]);
	    Double DD = new Double(degNum[1]);
	    Double degree = D/DD;
	    
	    String[] minNum = DMS[1].split("/", 2);
	    Double M = new Double(minNum[0]);
	    Double MM = new Double(minNum[1]);
	    Double minute = M/MM;
	    
	    String[] secNum = DMS[2].split("/", 2);
	    Double S = new Double(secNum[0]);
	    Double SS = new Double(secNum[1]);
	    Double second = S/SS;

	    result = new Float(degree + (minute/60) + (second/3600));
	    
	    return result;
	 }
	
	public ARCGeoLocation(android.media.ExifInterface exif)
	{
		String gpsLatsString = exif.getAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE);
		String gpsLatsRef = exif.getAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE_REF);
		
		String gpsLngsString = exif.getAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE);
		String gpsLngsRef = exif.getAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE_REF);
		
		// All four tags must be present; otherwise valid stays false and both coordinates stay
		// null.
		if (
				(gpsLatsString != null) && (gpsLatsRef != null) &&
				(gpsLngsString != null) && (gpsLngsRef != null)
				)
		{
			valid = true;
			
			latitude = convertToDegree(gpsLatsString);
			
			// Any reference other than N makes the latitude negative, and any other than E does
			// the same for the longitude.
			if ((gpsLatsRef.equals("N") == false))
			{
				latitude = 0 - latitude;
			}

			longitude = convertToDegree(gpsLngsString);
			
			if ((gpsLngsRef.equals("E") == false))
			{
				longitude = 0 - convertToDegree(gpsLngsString);
			}
		}
	}
	
	public Float getLatitude()
	{
		return latitude;
	}
	
	public int getLatitudeE6()
	{
		// Truncates toward zero, so 40.44615 gives about 40446150, with float precision limiting
		// the last digits.
		return (int)(latitude*1E6F);
	}
	
	public Float getLongitude()
	{
		return longitude;
	}
	
	public int getLongitudeE6()
	{
		return (int)(longitude*1E6F);
	}	
	
	public boolean isValid()
	{
		return valid;
	}
	
	@Override
	public String toString ()
	{
		return latitude + ", " + longitude;
	}
}
