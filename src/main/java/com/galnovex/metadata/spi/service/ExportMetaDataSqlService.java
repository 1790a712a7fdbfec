/*
 * Contract for exporting metadata SQL, driven either by a data map or by source file URLs, a
 * destination directory, a file name and database type codes.
 */
package com.galnovex.metadata.spi.service;

import java.util.List;
import java.util.Map;

public interface ExportMetaDataSqlService {

    void exportMetaDataSqls(Map<String, Object> data) throws MetaDataException;

    void exportMetaDataSqls(List<String> toPublishedFileURLs, String destDir, boolean allowLowVersionPublish,
            String fileName, List<Integer> dbType) throws MetaDataException;
}
