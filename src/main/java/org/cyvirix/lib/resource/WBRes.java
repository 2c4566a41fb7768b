/*
 * Holds only a name; subclasses such as ImageRes add the files behind it.
 */
package org.cyvirix.lib.resource;

/** A named resource of the app: a face, a border, ... */
public class WBRes {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
