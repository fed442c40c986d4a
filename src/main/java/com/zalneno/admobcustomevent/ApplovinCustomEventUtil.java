/*
 * Splits an "sdkKey,zoneId" server parameter on its comma: with exactly two parts each getter
 * returns its half, and any other count, or a null parameter whose split throws, yields an empty
 * string.
 */
package com.zalneno.admobcustomevent;

public class ApplovinCustomEventUtil {
    static public String getSdkKey( String parameter )
    {
        try
        {
            String[] result = parameter.split(",");
            if ( result!=null && result.length==2 )
                return result[0];
        }
        catch ( Exception ex )
        {

        }
        return "";
    }

    static public String getZoneId( String parameter )
    {
        try
        {
            String[] result = parameter.split(",");
            if ( result!=null && result.length==2 )
                return result[1];

        }
        catch ( Exception ex )
        {

        }
        return "";
    }
}
