/*
 * A plain holder pairing a name with its meaning, both public text.
 */
package com.selnotra.babynamestelugu.Pojo;

public class ModelNames {
    public String name;
    public String meaning;
}
