/*
 * Holds a section's id, name and position; the two-argument constructor leaves the position at 0,
 * and nothing changes the fields after construction.
 */
package com.evretra.android.bulmen;

public class Section {
	 
    private String sectionid;
    private String sectionname;
    private int sectionposition;
 
    public Section(String sectionid, String sectionname) {
        this.sectionid = sectionid;
        this.sectionname = sectionname;
    }
    
    public Section(String sectionid, String sectionname,int sectionposition) {
        this.sectionid = sectionid;
        this.sectionname = sectionname;
        this.sectionposition = sectionposition;
    }
     
    public String getSectionId() {
        return sectionid;
    }
 
    public String getSectionName() {
        return sectionname;
    }
    
    public int getSectionPosition() {
        return sectionposition;
    }
 
}
