/*
 * A plain holder with one public text field, header, and no behaviour.
 */
package com.selnotra.babynamestelugu.Pojo;

public class ModelHeaders {
    public String header;
}
