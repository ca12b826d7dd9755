/*
 * Two constant sets: the HTTP methods GET and POST, and two request codes.
 */
package com.selnotra.babynamestelugu.ProjectUtils;

public class Enums {

    public enum RequestType {
        GET, POST
    }

    public enum RequestCode {
        getHeaders, getSpreadSheetData
    }
}
