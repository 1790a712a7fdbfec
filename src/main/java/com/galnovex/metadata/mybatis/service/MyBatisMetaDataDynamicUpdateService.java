/*
 * Updates the display properties of metadata attributes and entities, keeping customised copies
 * apart from the originals by a version type. A record with version type 0 is copied and inserted
 * as version type 1 with the new values applied, while a version type 1 record is updated in place
 * from a map of changed fields. The public overloads that take Attribute or Entity objects check
 * their input, turn it into such a map and pass it to the id-based methods. These use the
 * inherited DAO's begin, commit, rollback, close and release calls around each write, and every
 * entry point first clears the metadata cache.
 */
package com.galnovex.metadata.mybatis.service;

import com.galnovex.metadata.mybatis.util.CacheUtils;
import com.galnovex.metadata.mybatis.util.publish.model.ClassVO;
import com.galnovex.metadata.mybatis.util.publish.model.PropertyVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;
import com.galnovex.metadata.spi.Attribute;
import com.galnovex.metadata.spi.Entity;
import com.galnovex.metadata.spi.service.MetaDataException;
import com.galnovex.metadata.spi.service.MetadataDynamicUpdateService;
import com.galnovex.metadata.spi.service.MetadataServiceNotFoundException;
import com.galnovex.metadata.spi.service.ServiceFinder;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MyBatisMetaDataDynamicUpdateService extends
        AbstractPublishService implements MetadataDynamicUpdateService {

    private static Logger logger = LoggerFactory
            .getLogger(BasePublishService.class);

    /**
     * @param attributeID
     * @param newAttrbute
     * @param tenantID
     * @throws MetaDataException
     */
    @Override
    public void updateAttribute(String attributeID,
            Map<String, Object> newAttrbute

    , String tenantID) throws MetaDataException {
        // 此处设置缓存实效，清空缓存。
        CacheUtils.clearCache();
        // Flow: read the new values, begin a transaction, load the attribute, apply the change and
        // commit; the finally block closes the transaction and releases the DAO on every path.
        try {
            AbstractMetadataService ams = (AbstractMetadataService) ServiceFinder
                    .findMetadataService();
            // The casts fix the expected value types; a missing key gives null, which
            // updateAttributeImp reads as "keep the current value".
            String attrDisplayName = (String) newAttrbute.get("displayName");
            Integer attrSequence = (Integer) newAttrbute.get("attrsequence");
            Boolean attrHided = (Boolean) newAttrbute.get("hided");
            Boolean attrNullable = (Boolean) newAttrbute.get("nullable");
            Boolean attrReadonly = (Boolean) newAttrbute.get("readOnly");
            try {
                dao.beginTransaction();
            } catch (SQLException e1) {
                logger.error(e1.getMessage(), e1);
                throw new MetaDataException(e1);
            }
            // The attribute is looked up by id only, with null passed for the second argument
            // instead of tenantID.
            PropertyVO propertyVo = ams.getPropertyVO(attributeID, null);
            updateAttributeImp(propertyVo, attrDisplayName, attrSequence,
                    attrHided, attrNullable, attrReadonly);
            dao.commitTransaction();
        } catch (SQLException e) {
            // A failed rollback is ignored, so the original SQLException is the one rethrown.
            try {
                dao.rollbackTransaction();
            } catch (SQLException e1) {
                // do nothing
            }
            throw new MetaDataException(e);
        } catch (Exception e) {
            // Non-SQL failures, including a missing attribute reported by updateAttributeImp, are
            // wrapped without a rollback; the transaction is still closed in finally.
            throw new MetaDataException(e);
        } finally {
            try {
                dao.closeTransaction();
            } catch (SQLException e) {
                // do nothing
            }
            dao.release();
        }
    }

    /**
     * @param propertyVo
     * @param attrDisplayName
     * @param attrSequence
     * @param attrHide
     * @param attrNullable
     * @param attrReadonly
     * @throws MetaDataException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    public void updateAttributeImp(PropertyVO propertyVo,
            String attrDisplayName, Integer attrSequence, Boolean attrHide
            , Boolean attrNullable, Boolean attrReadonly

    ) throws MetaDataException, SQLException, IllegalAccessException,
            InvocationTargetException, NoSuchMethodException {
        // 此处设置缓存实效，清空缓存。
        CacheUtils.clearCache();
        // propertyVo must come from a prior lookup; null means the id matched no attribute.
        if (propertyVo == null) {
            throw new MetaDataException("未找到要修改的对应实体属性");
        }
        int versionType = propertyVo.getVersionType();
        boolean daynamicattr = propertyVo.getDynamicattr().booleanValue();
        Map<String, Object> updataAttrbute = new HashMap<String, Object>();
        // Four cases follow: version 0 non-dynamic, version 0 dynamic, version 1 non-dynamic, and
        // a final branch for everything else (version 1 dynamic, or any other version number).
        // Only dynamic attributes take nullable and readOnly; the other cases ignore those
        // arguments.
        if (versionType == 0 && !daynamicattr) {
            // 如果是初始值，则添加相应内容到数据库
            propertyVo.setDisplayName(attrDisplayName == null ? propertyVo.getDisplayName() : attrDisplayName);
            propertyVo.setAttrsequence(attrSequence == null ? propertyVo.getAttrsequence() : attrSequence);
            // Boolean values are stored as strings here, so a hide flag of true becomes "true",
            // and a null argument keeps the current value.
            propertyVo.setHided((attrHide == null ? propertyVo.getHided() : attrHide) + "");
            // Marking the copy as version 1 means the next change to this attribute takes an
            // update branch instead of inserting again.
            propertyVo.setVersionType(1);
            updataAttrbute.put("createTime", new UFDateTime());
            this.dao.insertVO(propertyVo);

        } else if (versionType == 0 && daynamicattr) {
            // 如果是初始值，则添加相应内容到数据库
            propertyVo.setDisplayName(attrDisplayName == null ? propertyVo.getDisplayName() : attrDisplayName);
            propertyVo.setAttrsequence(attrSequence == null ? propertyVo.getAttrsequence() : attrSequence);
            propertyVo.setHided((attrHide == null ? propertyVo.getHided() : attrHide) + "");
            propertyVo.setNullable((attrNullable == null ? propertyVo.getNullable() : attrNullable) + "");
            propertyVo.setReadOnly((attrReadonly == null ? propertyVo.getReadOnly() : attrReadonly) + "");
            propertyVo.setVersionType(1);
            updataAttrbute.put("createTime", new UFDateTime());
            this.dao.insertVO(propertyVo);

        } else if (versionType == 1 && !daynamicattr) {
            // Updates of version 1 records pass only the changed columns plus modifyTime to
            // updateVO, keyed by property name.
            updataAttrbute.put("displayName",
                    attrDisplayName == null ? propertyVo.getDisplayName()
                            : attrDisplayName);
            updataAttrbute.put("attrsequence", attrSequence == null ? propertyVo
                    .getAttrsequence() : attrSequence);
            updataAttrbute.put("hided", attrHide == null ? propertyVo.getHided()
                    : attrHide);
            updataAttrbute.put("modifyTime", new UFDateTime());
            this.dao.updateVO(propertyVo, updataAttrbute);
        } else {
            updataAttrbute.put("displayName",
                    attrDisplayName == null ? propertyVo.getDisplayName()
                            : attrDisplayName);
            updataAttrbute.put("attrsequence", attrSequence == null ? propertyVo
                    .getAttrsequence() : attrSequence);
            updataAttrbute.put("hided", attrHide == null ? propertyVo.getHided()
                    : attrHide);
            updataAttrbute.put(
                    "nullable",
                    attrNullable == null ? propertyVo.getNullable()
                            : attrNullable);
            updataAttrbute.put(
                    "readOnly",
                    attrReadonly == null ? propertyVo.getReadOnly()
                            : attrReadonly);
            updataAttrbute.put("modifyTime", new UFDateTime());
            this.dao.updateVO(propertyVo, updataAttrbute);

        }
    }

    /**
     * @param entityID
     * @param newAttrbute
     * @param tenantID
     * @throws MetaDataException
     */
    @Transactional
    public void updateEntity(String entityID, Map<String, Object> newAttrbute

    , String tenantID) throws MetaDataException {
        // 此处设置缓存实效，清空缓存。
        CacheUtils.clearCache();
        ClassVO clz = null;
        try {
            AbstractMetadataService ams = (AbstractMetadataService) ServiceFinder
                    .findMetadataService();
            // The IllegalArgumentException thrown below for a missing entity is caught by the
            // RuntimeException clause and rewrapped as MetaDataException.
            clz = ams.getClassVO(entityID, tenantID);
            if (null == clz) {
                throw new IllegalArgumentException("id为：" + entityID
                        + " 的实体不存在，请确认后再添加!");
            }
        } catch (RuntimeException | MetadataServiceNotFoundException e2) {
            logger.error(e2.getMessage(), e2);
            throw new MetaDataException(e2);
        }

        // An empty or null change map returns after the existence check, without writing anything.
        if (null == newAttrbute || newAttrbute.isEmpty()) {
            return;
        }
        // Only the "displayName" key is accepted and copied onto the loaded object; any other
        // non-null key throws, and null keys are skipped.
        Iterator iter = newAttrbute.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Object> ent = (Map.Entry<String, Object>) iter
                    .next();
            if (null != ent.getKey()) {
                switch (ent.getKey()) {
                case "displayName":
                    clz.setDisplayName((String) ent.getValue());
                    break;
                default:
                    throw new MetaDataException("待修改实体字段的KEY值不合法");
                }
            }
        }
        // A version 1 entity is updated in place from the same change map; any other version is
        // marked 1 and inserted as a new row.
        if (clz.getVersionType() == 1) {

            // A failure to begin the transaction is ignored, so the write goes ahead anyway.
            try {
                dao.beginTransaction();
            } catch (SQLException e) {
                // do nothing
            }
            try {
                dao.updateVO(clz, newAttrbute);
            } catch (SQLException e) {
                try {
                    dao.rollbackTransaction();
                } catch (SQLException e1) {
                    // do nothing
                }
                throw new MetaDataException(e);
            } catch (Exception e) {
                throw new MetaDataException(e);
            } finally {
                try {
                    dao.closeTransaction();
                } catch (SQLException e) {
                    // do nothing
                }
                dao.release();
            }
        } else {
            clz.setVersionType(1);
            try {
                dao.beginTransaction();
            } catch (SQLException e) {
                // do nothing
            }
            try {
                dao.insertVO(clz);
            } catch (SQLException e) {
                try {
                    dao.rollbackTransaction();
                } catch (SQLException e1) {
                    // do nothing
                }
                throw new MetaDataException(e);
            } catch (Exception e) {
                throw new MetaDataException(e);
            } finally {
                try {
                    dao.closeTransaction();
                } catch (SQLException e) {
                    // do nothing
                }
                dao.release();
            }
        }

    }

    @Override
    public void updateAttribute(Attribute attribute, String tenantID)
            throws MetaDataException {
        // 此处设置缓存实效，清空缓存。
        CacheUtils.clearCache();
        // The id must be non-blank before any lookup happens.
        if (null == attribute || attribute.getId() == null
                || attribute.getId().trim().isEmpty()) {
            throw new MetaDataException("参数非法！attributeID 不允许为空！");
        }
        Map<String, Object> mps = new HashMap<String, Object>();
        mps.put("displayName", attribute.getDisplayName());
        // All five keys are always sent; a null value, such as a missing sequence, keeps the
        // stored value because updateAttributeImp falls back to it.
        mps.put("attrsequence", attribute.getSequence() == null ? null : attribute.getSequence().intValue());
        mps.put("hided", attribute.isHide());
        mps.put("nullable", attribute.isNullable());
        mps.put("readOnly", attribute.isReadOnly());
        // Delegates to the map-based overload, which clears the cache again and runs the
        // transaction.
        updateAttribute(
                attribute.getId(),mps
                , tenantID);

    }

    @Override
    public void updateEntity(Entity entity, String tenantID)
            throws MetaDataException {
        // 此处设置缓存实效，清空缓存。
        CacheUtils.clearCache();
        // Unlike the map-based overload, this entry point also rejects a blank display name, since
        // that is the only field it updates.
        if (null == entity || entity.getId() == null
                || entity.getId().trim().isEmpty()
                || entity.getDisplayName() == null
                || entity.getDisplayName().trim().isEmpty()) {
            throw new MetaDataException("参数非法！");
        }
        Map<String, Object> mps = new HashMap<String, Object>();
        mps.put("displayName", entity.getDisplayName());

        // Sends a map holding only "displayName", which the map-based overload accepts as its
        // single valid key.
        updateEntity(entity.getId(), mps, tenantID);

    }

}
