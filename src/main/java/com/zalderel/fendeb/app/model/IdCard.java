/*
 * Holds five String values for an identity card record (traeNo, address, birth, name, cardNum),
 * each with a getter and setter; IdCardObject wraps one instance under its data field.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class IdCard implements Serializable {

    private String traeNo;
    private String address;
    /**
     * birth is stored as text in whatever form it arrives; nothing here parses or checks it.
     */
    private String birth;
    private String name;
    private String cardNum;

    public IdCard() {
    }

    /**
     * All five parameters are Strings, so passing them in the wrong order compiles and stores each
     * value in the wrong field.
     */
    public IdCard(String traeNo, String address, String birth, String name, String cardNum) {
        this.traeNo = traeNo;
        this.address = address;
        this.birth = birth;
        this.name = name;
        this.cardNum = cardNum;
    }

    public String getAddress() {
        return address;
    }

    public String getBirth() {
        return birth;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getName() {
        return name;
    }

    public String getTraeNo() {
        return traeNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTraeNo(String traeNo) {
        this.traeNo = traeNo;
    }
}
