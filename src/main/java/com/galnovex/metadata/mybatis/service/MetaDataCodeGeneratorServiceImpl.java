/*
 * Turns metadata entities and enumerations into source text by merging Velocity templates loaded
 * from the classpath. A component-level call looks up every entity and enumeration of a component
 * and renders each one, and the single-item calls look up one object by id. Each item is wrapped
 * for the template and rendered through a fresh Velocity engine. Any failure while rendering is
 * rethrown as a MetaDataException.
 */
package com.galnovex.metadata.mybatis.service;

import com.galnovex.metadata.mybatis.listener.ListenerFactory;
import com.galnovex.metadata.mybatis.util.TemplateShapeShifter;
import com.galnovex.metadata.spi.Entity;
import com.galnovex.metadata.spi.Enumerate;
import com.galnovex.metadata.spi.event.MetadataChangeListener;
import com.galnovex.metadata.spi.service.MetaDataCodeGeneratorService;
import com.galnovex.metadata.spi.service.MetaDataException;
import com.galnovex.metadata.spi.service.ServiceFinder;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * MetaDataCodeGeneratorServiceImpl.java 实体或枚举生成服务实现类；
 * 
 *
 */
@Service
public class MetaDataCodeGeneratorServiceImpl implements
		MetaDataCodeGeneratorService {
	
	
    /**
     * The "= null" initializer runs before the constructor body, so the constructor's check always
     * sees null and fetches the service through ServiceFinder; Spring field injection runs after
     * construction and can then replace that value.
     */
    @Autowired
	AbstractMetadataService ams = null;
	private static Logger logger = LoggerFactory
			.getLogger(BasePublishService.class);
	private static List<MetadataChangeListener> listeners = ListenerFactory
			.getListener(MetaDataCodeGeneratorServiceImpl.class);
	// 模板文件所在路径
	private static final String TEMPLETFOLDERPATH = "templates/iuap/";

	public MetaDataCodeGeneratorServiceImpl() throws Exception {
		super();
		if (ams == null) {
			ams = (AbstractMetadataService) ServiceFinder.findMetadataService();
		}
	}

	@Override
	public Map<String, List<String>> generateCode(String componentid,
			String tenantID) throws MetaDataException {
		// Builds the result under the same two keys used to read the lookup map: one list of
		// rendered entity sources and one of rendered enum sources, each in the order the lookup
		// returned them.
		Map<String, List<String>> codesMap = new HashMap<String, List<String>>();
		// The lookup's raw map is expected to hold both lists; their element types are assumed, so
		// a wrong element type would only surface as a ClassCastException inside the loops.
		Map<String, List> mps = ams.getEntitiesAEnumerateByCmpID(componentid,
				tenantID);
		List<Entity> ents = mps.get("QUERY_BY_COMP_ENTITY_KEY");
		List<Enumerate> enums = mps.get("QUERY_BY_COMP_ENUMERATE_KEY");
		List<String> codesList = new ArrayList<String>();
		for (Entity ent : ents) {
			codesList.add(generateEntityCode(ent,tenantID));
		}
		codesMap.put("QUERY_BY_COMP_ENTITY_KEY", codesList);
		// A new list is needed here because the entity list has already been stored in the map and
		// must not receive enum sources.
		codesList = new ArrayList<String>();
		for (Enumerate en : enums) {
			codesList.add(generateEnumCode(en,tenantID));

		}
		codesMap.put("QUERY_BY_COMP_ENUMERATE_KEY", codesList);
		return codesMap;
	}

	private String generateEnumCode(Enumerate en, String tenantID) throws MetaDataException {
		VelocityContext context = new VelocityContext();
		// Both entities and enums are exposed to their templates under the same name "entity",
		// wrapped together with the metadata service.
		context.put("entity", new TemplateShapeShifter(en,ams));
		return generateCode(context, "enum.vm");

	}

	private String generateEntityCode(Entity ent, String tenantID) throws MetaDataException{
		VelocityContext context = new VelocityContext();
		context.put("entity", new TemplateShapeShifter(ent,ams));
		return generateCode(context, "entity.vm");
	}

	@Override
	public String generateEntityCode(String entityid, String tenantID)
			throws MetaDataException {
		Entity ent = ams.getEntityByID(entityid, tenantID);
		return generateEntityCode(ent, tenantID);
	}

	@Override
	public String generateEnumCode(String enumid, String tenantID)
			throws MetaDataException {
		return generateEnumCode(ams.getEnumerateByID(enumid, tenantID),
				tenantID);
	}

	/**
	 * Any exception from engine setup or rendering, including unchecked ones, is wrapped so
	 * callers only have to handle MetaDataException.
	 */
	private String generateCode(VelocityContext context,
			String templetFilePath) throws MetaDataException {
		try {
			VelocityEngine ve = getVelocity();
			return generateJavaFile(templetFilePath, ve, context);
		} catch (Exception e) {
			throw new MetaDataException(e);
		}
	}

	private String generateJavaFile(String templatePath, VelocityEngine ve,
			VelocityContext context) throws MetaDataException {
		// Template names resolve under the fixed folder, for example "templates/iuap/entity.vm",
		// and are found through the classpath loader configured in getVelocity.
		Template vt = ve.getTemplate(TEMPLETFOLDERPATH + templatePath);
		StringWriter sw = new StringWriter();
		vt.merge(context, sw);
		// The rendered text is only logged at debug level, then returned as a new String from the
		// same buffer.
		logger.debug(sw.toString());
		return sw.toString();
	}

	/**
	 * Creates and initialises a new engine on every call rather than caching one; the method is
	 * synchronized on this instance, so concurrent renders queue while each engine is built.
	 */
	private synchronized VelocityEngine getVelocity() throws MetaDataException {

		VelocityEngine ve = new VelocityEngine();
		Properties prop = new Properties();
		prop.setProperty("input.encoding", "UTF-8");
		prop.setProperty("output.encoding", "UTF-8");
		// Replaces the class behind the "file" resource loader with the classpath loader, so
		// template paths are resolved inside jars and classpath folders rather than on disk.
		prop.setProperty("file.resource.loader.class",
				"org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
		try {
			ve.init(prop);
		} catch (Exception e) {
			throw new MetaDataException(e);
		}

		return ve;
	}

}
