/*
 * Gathers a shop's name, contact, account and company text, a latitude and longitude pair, and two
 * LocalImageModel images. It also holds the city, classify and landmark lists from
 * ShopsLocatedNetModel, each with its own selected index.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;
import java.util.List;

public class ShopsLocatedModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String address;
    public String phone;
    public String privatePhone;
    public String account;
    public String pwd;
    public String companyName;
    public String legalPerson;//法人
   

    /**
     * 是否需要从网络获取数据
     */
    public boolean needGetData=true;

    public double latitude;
    public double longitude;

    public List<ShopsLocatedNetModel.ShopsLocatedCateModel> classify;
    /**
     * -1 is not a valid list index, so code that reads classify or city must check the index
     * before calling get. The landmark index starts at 0 instead.
     */
    public int classifySelectedIndex=-1;
    
    public List<ShopsLocatedNetModel.ShopsLocatedCityModel> city;
    public int citySelectedIndex=-1;
    
    public List<ShopsLocatedNetModel.ShopsLocatedAreaModel> landmark;
    public int landmarkSelectedIndex=0;

    /**
     * 营业执照
     */
    public LocalImageModel license;
    /**
     * 门店照片
     */
    public LocalImageModel shopsPhoto;
}
