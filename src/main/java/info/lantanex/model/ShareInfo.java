/*
 * Holds one shareable link entry: its id, link text, title, status, and an icon given either as a
 * loaded Drawable or as a URL string. The two icon forms are stored separately, so a caller may
 * set one and leave the other null.
 */
package info.lantanex.model;

import android.graphics.drawable.Drawable;

public class ShareInfo {

    private String linkid,link,shtitle,url,linkstatus;
    private Drawable icon;

    /**
     * The shareid argument is not stored; the result is as empty as the one from the no-argument
     * constructor.
     */
    public ShareInfo(String shareid) {
    }

    public ShareInfo() {

    }


    public void setShareTitle(String shtitle){
        this.shtitle = shtitle;
    }

    public void setShareLinkId(String linkid){
        this.linkid = linkid;
    }

    public void setShareLink(String link){
        this.link = link;
    }

    public void setShareLinkStatus(String linkstatus){
        this.linkstatus = linkstatus;
    }

    public void setIcon(Drawable icon){
        this.icon = icon;
    }

    public void setIconUrl(String url){
        this.url = url;
    }

    public String getShareTitle(){
        return shtitle;
    }

    public String getShareLinkId(){
        return linkid;
    }

    public String getShareLink(){
        return link;
    }

    public String getShareLinkStatus(){
        return linkstatus;
    }

    public Drawable getIcon(){
        return icon;
    }

    public String getIconUrl(){
        return url;
    }
}
