/*
 * Declares paired get and set accessors for six Realm model fields, two of type int and four of
 * type String.
 */
package io.realm;

public interface HSCodeRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$hs_code();
    public void realmSet$hs_code(String value);
    /**
     * Nothing in this interface ties hsLength to the length of hs_code.
     */
    public int realmGet$hsLength();
    public void realmSet$hsLength(int value);
    public String realmGet$desc_id();
    public void realmSet$desc_id(String value);
    public String realmGet$desc_en();
    public void realmSet$desc_en(String value);
    public String realmGet$hs_code_src();
    public void realmSet$hs_code_src(String value);
}
