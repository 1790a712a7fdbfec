/*
 * Builds a flat model of one metadata entity or enumeration for template rendering. The model
 * holds the package and class name split from the full class name, a namespace resolved through
 * the metadata service, table and key data, a creation timestamp and a list of TemplateAttribuate
 * rows. Each constructor calls init first and then the matching setValue2Attrs overload, which
 * clears and refills the attributes list. A null source, a null item list or an empty item list
 * makes construction fail with a MetaDataException wrapping a NullPointerException. After
 * construction, every field is plain mutable bean state.
 */
package com.galnovex.metadata.mybatis.util;

import com.galnovex.iuap.persistence.vo.BaseEntity;
import com.galnovex.metadata.mybatis.service.AbstractMetadataService;
import com.galnovex.metadata.spi.Attribute;
import com.galnovex.metadata.spi.AttributeList;
import com.galnovex.metadata.spi.Entity;
import com.galnovex.metadata.spi.EnumItem;
import com.galnovex.metadata.spi.Enumerate;
import com.galnovex.metadata.spi.EnumitemList;
import com.galnovex.metadata.spi.service.MetaDataException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TemplateShapeShifter {

    private String pkg;
    private String namespace;
    private String classname;
    private String superclass;
    private String creator;
    private String tableName;
    private String keyAttributeId;
    private String name;
    /**
     * Filled by setValue2Attrs. setAttributes replaces the reference itself, so later reads see
     * whatever list the caller passed in.
     */
    private List<TemplateAttribuate> attributes =new ArrayList<TemplateAttribuate>();
    private String ts;

    /**
     * Resolved once when the class loads. PRIVATE has type 2, so the value is "private", the
     * modifier used for generated fields.
     */
    private   static final String fieldscope = TemplateModifierEnum.getNameByType(TemplateModifierEnum.PRIVATE.type);

    public TemplateShapeShifter(Entity en, AbstractMetadataService ams) throws MetaDataException {
        if (null == en){
            throw new MetaDataException(new NullPointerException());
        }
        // The namespace is looked up from the entity's component ID. The superclass is set by init
        // to BaseEntity's simple name whatever the entity is.
        init(en.getFullClassName(),ams.getNameSpaceByCompID(en.getComponentID(),null),en.getName(),en.getTableName(),en.getCreator(),en.getKeyAttributeId());
        setValue2Attrs(en.getAttributeList(),ams);
    }

    public TemplateShapeShifter(Enumerate en, AbstractMetadataService ams) throws MetaDataException {
        if (null == en){
            throw new MetaDataException(new NullPointerException());
        }
        // Enumerations have no table or key attribute, so both are passed as null.
        init(en.getFullClassName(),ams.getNameSpaceByCompID(en.getComponentID(),null),en.getName(),null,en.getCreator(),null);
        setValue2Attrs(en.getEnumitemlist(),ams);
    }

    private void init(String fullclzname,String namespace,String name,String tableName,String creator,String keyAttributeId){
        // Expects a dot in fullclzname: for "a.b.Foo", pkg is "a.b" and classname is "Foo". With
        // no dot, lastIndexOf returns -1 and substring(0,-1) throws
        // StringIndexOutOfBoundsException.
        pkg = fullclzname.substring(0,fullclzname.lastIndexOf("."));
        classname = fullclzname.substring(fullclzname.lastIndexOf(".")+1);
        // Records when this model was built, in Date's default toString format, not when the
        // source metadata was created.
        ts = new Date().toString();
        this.superclass = BaseEntity.class.getSimpleName();
        this.namespace = namespace;
        this.name = name;
        this.tableName = tableName;
        this.creator= creator;
        this.keyAttributeId= keyAttributeId;
    }
    private void setValue2Attrs(EnumitemList enumitemlist, AbstractMetadataService ams) throws MetaDataException {
        if (null == enumitemlist){
            throw new MetaDataException(new NullPointerException());
        }
        List<EnumItem> items = enumitemlist.getEnumItems();

        // The clear runs before the emptiness check, so the list is already empty when the
        // exception below is thrown.
        attributes.clear();
        if (items == null || items.isEmpty()){
            throw new MetaDataException(new NullPointerException());
        }
        for (EnumItem ei : items) {
            // Each enum item becomes a two-argument attribute made from its value and its display
            // text. The service is not consulted here.
            TemplateAttribuate at = new TemplateAttribuate(ei.getEnumValue(), ei.getEnumDisplay());
            attributes.add(at);
        }
    }

    private void setValue2Attrs(AttributeList atls, AbstractMetadataService ams) throws MetaDataException {
        if (null == atls){
            throw new MetaDataException(new NullPointerException());
        }
        List<Attribute> ats = atls.getAttributes();
        attributes.clear();
        if (ats == null || ats.isEmpty()){
            throw new MetaDataException(new NullPointerException());
        }
        for (Attribute ta : ats) {
            String id = ta.getId();
            String fieldName = ta.getFieldName();
            // The attribute's type name is resolved through ams.getClassVO, and that VO's full
            // class name is stored.
            String simplePropertyType = ams.getClassVO(ta.getTypeName(),null).getFullClassName();
            String name = ta.getName();
            // A missing or empty visibility defaults to "0", giving "public". Visibility "2" gives
            // "private", and "3" gives an empty modifier.
            String propertyScope =TemplateModifierEnum.getNameByType(
                    null!=ta.getVisibility()&&!ta.getVisibility().isEmpty()?
                            ta.getVisibility() : TemplateModifierEnum.PUBLIC.type +"");
            // Only the first character is upper-cased: name "userName" yields setUserName and
            // getUserName. An empty name makes substring(0,1) throw.
            String upcase = name.substring(0,1).toUpperCase()+name.substring(1);
            String propertySetter = "set"+upcase;
            String propertyGetter = "get"+upcase;
            TemplateAttribuate at = new TemplateAttribuate(id,fieldName,simplePropertyType,
                    name,propertyScope,propertySetter,propertyGetter);
            attributes.add(at);
        }
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getSuperclass() {
        return superclass;
    }

    public void setSuperclass(String superclass) {
        this.superclass = superclass;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getKeyAttributeId() {
        return keyAttributeId;
    }

    public void setKeyAttributeId(String keyAttributeId) {
        this.keyAttributeId = keyAttributeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TemplateAttribuate> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<TemplateAttribuate> attributes) {
        this.attributes = attributes;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    /**
     * Static, so every instance and template reads the same field modifier.
     */
    public static String getFieldscope() {
        return fieldscope;
    }


}
