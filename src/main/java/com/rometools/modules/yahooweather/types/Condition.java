/*
 * Mutable bean for one weather condition: description text, condition code, integer temperature
 * and date. Equality, hash code and string form are delegated to ROME's EqualsBean and
 * ToStringBean helpers. clone builds a new instance through the full constructor and copies the
 * Date. The text and code references are shared with the copy.
 */
package com.rometools.modules.yahooweather.types;

import com.rometools.rome.feed.impl.EqualsBean;
import com.rometools.rome.feed.impl.ToStringBean;

import java.io.Serializable;
import java.util.Date;

public class Condition implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String text;
    private ConditionCode code;
    private int temperature;
    private Date date;

    /**
     * The no-argument form leaves every field null or zero, to be filled through the setters.
     */
    public Condition() {
    }

    public Condition(final String text, final ConditionCode code, final int temperature, final Date date) {
        this.text = text;
        this.code = code;
        this.temperature = temperature;
        this.date = date;
    }

    @Override
    public Object clone() {
        // Does not call super.clone. The Date is copied so that changing the clone's date cannot
        // change this one, and a null date stays null.
        return new Condition(text, code, temperature, date != null ? new Date(date.getTime()) : null);
    }

    @Override
    public boolean equals(final Object obj) {
        return EqualsBean.beanEquals(Condition.class, this, obj);
    }

    public ConditionCode getCode() {
        return code;
    }

    public Date getDate() {
        return date;
    }

    public int getTemperature() {
        return temperature;
    }

    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        return EqualsBean.beanHashCode(this);
    }

    public void setCode(final ConditionCode code) {
        this.code = code;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setTemperature(final int temperature) {
        this.temperature = temperature;
    }

    public void setText(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return ToStringBean.toString(Condition.class, this);
    }

}
