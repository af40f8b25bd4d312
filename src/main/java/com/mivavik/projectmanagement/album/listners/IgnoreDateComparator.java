package com.mivavik.projectmanagement.album.listners;

import com.mivavik.businessobject.models.SkysitePhoto;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders photos by creation time, oldest first. It parses each photo's create date as text in the
 * given millisecond-precision pattern.
 */
public class IgnoreDateComparator implements java.util.Comparator<SkysitePhoto> {

    @Override
    public int compare(SkysitePhoto o1, SkysitePhoto o2) {
        String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";
        // A new formatter is built on every comparison.
        DateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
        try {
            Date date1  = formatter.parse(o1.getCreateDate().toString());
            Date date2  = formatter.parse(o2.getCreateDate().toString());
            if(date1.getTime() < date2.getTime()){
                return -1;
            }
            else if (date1.getTime() > date2.getTime()){
                return 1;
            }
            else
            {return 0;}

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If either date fails to parse, the stack trace is printed and the pair counts as equal.
        return 0;
    }
}
