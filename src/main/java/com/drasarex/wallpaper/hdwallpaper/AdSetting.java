/*
 * Parses one comma-separated settings string into six numbers, a lowercased tag and a target, with
 * all spaces removed from every field. A string that fails the checks leaves every number at 0 and
 * both strings empty.
 */
package com.drasarex.wallpaper.hdwallpaper;

public class AdSetting {




    long threshold;
    long interval;
    long cap;
    long minCount;
    long window;
    long limit;
    String tag;
    String target;








    /**
     * Accepts only text that Long.parseLong can read, so "12" and "-3" pass but "" and "1.5" fail.
     */
    public boolean isNumeric(String inStr) {
        try {
            Long.parseLong(inStr);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }





    public AdSetting(String setting){
        String[] fields = setting.split(",");



        // Needs at least eight fields, and the numeric test is applied to the first six.
        if(fields.length > 7 && isNumeric((fields[0]).replace(" ","")) && isNumeric((fields[1]).replace(" ","")) && isNumeric((fields[2]).replace(" ","")) && isNumeric(fields[3].replace(" ","")) && isNumeric(fields[4].replace(" ","")) && isNumeric(fields[5].replace(" ",""))    ){
            threshold = Long.parseLong((fields[0]).replace(" ",""));
            interval = Long.parseLong((fields[1]).replace(" ",""));
            cap = Long.parseLong((fields[2]).replace(" ",""));


            minCount = Long.parseLong((fields[3]).replace(" ",""));
            window = Long.parseLong((fields[4]).replace(" ",""));
            // Window is never below 1. For example, "5,60,3,2,0,4,Tag,x" gives window 1, tag "tag"
            // and target "x".
            if(window < 1) window = 1;
            limit = Long.parseLong((fields[5]).replace(" ",""));


            tag = fields[6].replace(" ","").toLowerCase();
            target = fields[7].replace(" ","");
        }
        else{



            threshold = 0;
            interval = 0;
            cap = 0;

            minCount = 0;
            window = 0;
            limit = 0;


            tag = "";
            target = "";
        }


    }


}
