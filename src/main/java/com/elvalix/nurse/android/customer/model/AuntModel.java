/*
 * Composite aunt record that Jackson fills from four server keys: base profile, basic details,
 * skill names and a synopsis.
 */
package com.elvalix.nurse.android.customer.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AuntModel extends BaseModel {

    private static final long serialVersionUID = -3425179598317442566L;

    /**
     * The "aunt" object becomes an AuntBaseModel, which carries the status helpers used for
     * collected, authenticated and working.
     */
    @JsonProperty(value = "aunt")
    private AuntBaseModel base;

    @JsonProperty(value = "auntBasic")
    private AuntDetailModel detail;

    /**
     * Skills arrive as plain strings under "auntSkill"; the list is null when the key is absent.
     */
    @JsonProperty(value = "auntSkill")
    private List<String> skillList;

    @JsonProperty(value = "auntsSynopsis")
    private AuntDescriptionModel desc;

    public AuntModel() {
    }

    public AuntBaseModel getBase() {
        return base;
    }

    public void setBase(AuntBaseModel base) {
        this.base = base;
    }

    public AuntDetailModel getDetail() {
        return detail;
    }

    public void setDetail(AuntDetailModel detail) {
        this.detail = detail;
    }

    public List<String> getSkillList() {
        return skillList;
    }

    public void setSkillList(List<String> skillList) {
        this.skillList = skillList;
    }

    public AuntDescriptionModel getDesc() {
        return desc;
    }

    public void setDesc(AuntDescriptionModel desc) {
        this.desc = desc;
    }

}
