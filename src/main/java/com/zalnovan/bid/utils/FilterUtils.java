/*
 * Stores a set of loan-filter choices as strings in a private SharedPreferences file, with one
 * fixed key per choice. Each typed getter and setter pair passes its key to getString or
 * setString, and those fetch the file through getPreferences on every call. The file name carries
 * OSUtil.verCode, so OSUtil.initSystemInfo must have run first. Values saved under one app version
 * code are not seen under another, and removeAllSetting clears only the current file.
 */
package com.zalnovan.bid.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnovan.bid.AppContext;

public class FilterUtils {

    /**
     * Each key_ field names one preference entry. The fields are public and not final, so
     * reassigning one at runtime changes where its getter and setter read and write.
     */
    public static String key_user_identity = "key_user_identity";

    public static String key_car_years = "key_car_years";
    public static String key_car_mortgages = "key_car_mortgages";

    public static String key_house_pos = "key_house_pos";
    public static String key_house_type = "key_house_type";
    public static String key_house_mortgages = "key_house_mortgages";

    public static String key_credit_person = "key_credit_person";
    public static String key_credit_company = "key_credit_company";

    public static String key_salary = "key_salary";
    public static String key_social = "key_social";

    public static String key_manager_year_person = "key_manager_year_person";
    public static String key_manager_year_company = "key_manager_year_company";

    /**
     * The stored key string is spelled differently from the field name. Entries already saved
     * depend on this exact string, so changing it leaves them unreachable.
     */
    public static String key_manager_place_person = "key_manger_place_person";
    public static String key_manager_place_company = "key_manager_place_company";

    public static String key_property = "key_property";
    public static String key_house = "key_house";
    public static String key_institution_person = "key_institution_person";
    public static String key_institution_company = "key_institution_company";
    public static String key_loan_purpose_person = "key_loan_purpose_person";
    public static String key_loan_purpose_company = "key_loan_purpose_company";
    public static String key_age = "key_age";


    /**
     * The name is built from OSUtil.verCode on each call. If initSystemInfo has not run, verCode
     * is still 0 and the file is filter_options_0. For example, a value written before init and
     * read after init with version code 12 comes back as the default.
     */
    public static SharedPreferences getPreferences() {
        return AppContext.getInstance().getSharedPreferences("filter_options_" + OSUtil.verCode, Context.MODE_PRIVATE);
    }

    /**
     * An empty or null key returns "" and ignores def. Otherwise it returns the stored value, or
     * def when the key is absent. A non-string value stored under k makes SharedPreferences throw
     * ClassCastException.
     */
    public static String getString(String k, String def) {
        if (TextUtils.isEmpty(k)) return "";
        SharedPreferences preference = getPreferences();

        return preference.getString(k, def);
    }


    /**
     * Unlike getString, there is no empty-key check here. A null v removes the key. apply updates
     * the in-memory copy at once and writes to disk in the background, so a following getString
     * already sees v.
     */
    public static void setString(String k, String v) {

        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(k, v);
        editor.apply();
    }


    /**
     * An empty or null key returns false, not def.
     */
    public static boolean getBoolean(String k, boolean def) {
        if (TextUtils.isEmpty(k)) return false;

        SharedPreferences preference = getPreferences();
        return preference.getBoolean(k, def);
    }

    public static void setBoolean(String k, boolean v) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(k, v);
        editor.apply();
    }

    /**
     * 删除所有相应的配置
     */
    public static void removeAllSetting() {
        // Only the file for the current version code is emptied. Files kept under earlier version
        // codes stay on disk.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Every getter here passes "" as the default, so "" means never set, cleared, or explicitly
     * stored empty.
     */
    public static String getUserIdentity() {
        return getString(key_user_identity, "");
    }

    public static void setUserIdentity(String userIdentity) {
        setString(key_user_identity, userIdentity);
    }

    public static String getCarYear() {
        return getString(key_car_years, "");
    }

    public static void setCarYear(String years) {
        setString(key_car_years, years);
    }

    public static String getCarMortgage() {
        return getString(key_car_mortgages, "");
    }

    public static void setCarMortgage(String mortgages) {
        setString(key_car_mortgages, mortgages);
    }

    public static String getHousePos() {
        return getString(key_house_pos, "");
    }

    public static void setHousePos(String housePos) {
        setString(key_house_pos, housePos);
    }


    public static String getHouseType() {
        return getString(key_house_type, "");
    }

    public static void setHouseType(String houseType) {
        setString(key_house_type, houseType);
    }

    public static String getHouseMortgage() {
        return getString(key_house_mortgages, "");
    }

    public static void setHouseMortgage(String houseMortgages) {
        setString(key_house_mortgages, houseMortgages);
    }

    public static String getLoanCreditPerson() {
        return getString(key_credit_person, "");
    }

    public static void setLoanCreditPerson(String person) {
        setString(key_credit_person, person);
    }

    public static String getLoanCreditCompany() {
        return getString(key_credit_company, "");
    }

    public static void setLoanCreditCompany(String company) {
        setString(key_credit_company, company);
    }

    public static String getSalary() {
        return getString(key_salary, "");
    }

    public static void setSalary(String salary) {
        setString(key_salary, salary);
    }

    public static String getSocial() {
        return getString(key_social, "");
    }

    public static void setSocial(String social) {
        setString(key_social, social);
    }

    public static String getManagerYearPerson() {
        return getString(key_manager_year_person, "");
    }

    public static void setManagerYearPerson(String year) {
        setString(key_manager_year_person, year);
    }

    public static String getManagerYearCompany() {
        return getString(key_manager_year_company, "");
    }

    public static void setManagerYearCompany(String year) {
        setString(key_manager_year_company, year);
    }

    public static String getInstitutionPerson() {
        return getString(key_institution_person, "");
    }

    public static void setInstitutionPerson(String institution) {
        setString(key_institution_person, institution);
    }

    public static String getInstitutionCompany() {
        return getString(key_institution_company, "");
    }

    public static void setInstitutionCompany(String institution) {
        setString(key_institution_company, institution);
    }

    public static String getLoanPurposePerson() {
        return getString(key_loan_purpose_person, "");
    }

    public static void setLoanPurposePerson(String loan_purpose) {
        setString(key_loan_purpose_person, loan_purpose);
    }

    public static String getLoanPurposeCompany() {
        return getString(key_loan_purpose_company, "");
    }

    public static void setLoanPurposeCompany(String loan_purpose) {
        setString(key_loan_purpose_company, loan_purpose);
    }

    public static String getManagerPlacePerson() {
        return getString(key_manager_place_person, "");
    }

    public static void setManagerPlacePerson(String place) {
        setString(key_manager_place_person, place);
    }

    public static String getManagerPlaceCompany() {
        return getString(key_manager_place_company, "");
    }

    public static void setManagerPlaceCompany(String place) {
        setString(key_manager_place_company, place);
    }

    public static String getProperty() {
        return getString(key_property, "");
    }

    public static void setProperty(String property) {
        setString(key_property, property);
    }

    public static String getHouse() {
        return getString(key_house, "");
    }

    public static void setHouse(String house) {
        setString(key_house, house);
    }
}
