/*
 * Describes a plan as a plain value holder that is filled through one of its constructors or its
 * setters and then read back through getters. Two groups of fields sit side by side. The
 * eight-argument constructor sets type, name, validity, work and the numeric values: fees, icon
 * and the earnings per click and per day. The string constructors set id, name, amount and, in one
 * case, title. Any field a constructor does not take keeps the Java default, null for strings and
 * zero for numbers.
 */
package info.lantanex.model;

public class PlanInfo {

    private String planName,planType;
    private int planIcon,planFees;
    private String planValidity,planWork,planamount,plantitle,planid;
    private float earningClick,earningDay;

    public PlanInfo() {
    }

    /**
     * Leaves planid, planamount and plantitle null, so getPlanId, getPlanAmount and getPlanTitle
     * return null for plans built this way.
     */
    public PlanInfo(String planName, String planType, int planIcon, int planFees,
                    String planValidity, String planWork, float earningClick,
                    float earningDay) {
        this.planType = planType;
        this.planName = planName;
        this.planIcon = planIcon;
        this.planFees = planFees;
        this.planValidity = planValidity;
        this.planWork = planWork;
        this.earningClick = earningClick;
        this.earningDay = earningDay;
    }
    // planNumber is not stored
    public PlanInfo(int planNumber,String planName,String planType){
        // Only type and name are kept, so fees and icon read back as 0 and both earnings as 0.0.
        this.planType = planType;
        // plan name
        this.planName=planName;

    }
    public PlanInfo(String planid,String planName,String planamount){
        this.planid=planid;
        this.planName = planName;
        this.planamount=planamount;
    }
    /**
     * Arguments run id, name, amount, title; all four are strings, so passing amount and title in
     * swapped order still compiles.
     */
    public PlanInfo(String planid,String planName,String planamount, String plantitle){
        this.planid=planid;
        this.planName = planName;
        this.planamount=planamount;
        this.plantitle = plantitle;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setPlanFees(int planFees) {
        this.planFees = planFees;
    }

    public void setPlanIcon(int planIcon) {
        this.planIcon = planIcon;
    }

    public void setPlanValidity(String planValidity) {
        this.planValidity = planValidity;
    }

    public void setPlanWork(String planWork) {
        this.planWork = planWork;
    }

    /**
     * The setter and getter say per click and per day while the fields are earningClick and
     * earningDay; both names refer to the same two values.
     */
    public void setEarningPerClick(float earningClick) {
        this.earningClick = earningClick;
    }

    public void setEarningPerDay(float earningDay) {
        this.earningDay = earningDay;
    }

    public void setPlanTitle(String plantitle) {
        this.plantitle = plantitle;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanType() {
        return planType;
    }

    public int getPlanIcon() {
        return planIcon;
    }

    public String getPlanValidity() {
        return planValidity;
    }

    public int getPlanFees() {
        return planFees;
    }

    public String getPlanWork() {
        return planWork;
    }

    public float getEarningPerClick() {
        return earningClick;
    }

    public float getEarningPerDay() {
        return earningDay;
    }

    public String getPlanAmount() {
        return planamount;
    }

    public String getPlanId() {
        return planid;
    }

    public String getPlanTitle() {
        return plantitle;
    }
}
