/*
 * Contract for generating source code for a component, an entity or an enumeration within a
 * tenant. The component form returns lists of strings grouped under string keys.
 */
package com.galnovex.metadata.spi.service;

import java.util.List;
import java.util.Map;

public interface MetaDataCodeGeneratorService {

    Map<String, List<String>> generateCode(String componentid, String tenantID) throws MetaDataException;

    String generateEntityCode(String entityid, String tenantID) throws MetaDataException;

    String generateEnumCode(String enumid, String tenantID) throws MetaDataException;
}
