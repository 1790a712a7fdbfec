/*
 * A single shared context that caches metadata parsers and dependency-file lists by path and
 * collects base type names. getParser accepts a file path or a jar: URL, copying a jar entry to a
 * temporary file, parsing it and then deleting that file. A cached parser is reused while its
 * recorded modification time equals the file's and is rebuilt otherwise. The maps and the set are
 * each created on first use.
 */
package com.galnovex.metadata.mybatis.util;

import com.galnovex.metadata.mybatis.util.publish.model.DependFileVO;
import com.galnovex.metadata.spi.service.MetaDataException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 组件上下文。
 * 
 * 
 */
public final class MetaDataContext {

	/** 单例对象 */
	private static MetaDataContext context = new MetaDataContext();
	/**
	 * Null until the first putDependFiles, so getDependFiles returns null both before that and for
	 * an unknown path.
	 */
	private Map<String, List<DependFileVO>> componentDepends = null;
	// 基础类型
	private Set<String> baseTypes = null;

	private static Logger logger = LoggerFactory
			.getLogger(MetaDataContext.class);

	private MetaDataContext() {
	}

	public static MetaDataContext getInstance() {
        return context;
    }

	/**
	 * 获取依赖文件
	 * 
	 * @param path
	 * @return
	 */
	public List<DependFileVO> getDependFiles(String path) {
	    if (componentDepends == null) {
            return null;
        }
        return componentDepends.get(path);
	}

	public void putDependFiles(String path,
			List<DependFileVO> depends) {
	    if(componentDepends==null)
	        componentDepends =new HashMap<>();
		componentDepends.put(path, depends);
	}

	private Map<String, MetaDataParser> xmlparserMap = null;

	public void putParser(String path, MetaDataParser parser) {
		if (xmlparserMap == null)
			xmlparserMap = new HashMap<String, MetaDataParser>();
		xmlparserMap.put(path, parser);
	}
	

	/**
	 * Copies in 8192-byte chunks until read reports -1, then closes both streams; any failure is
	 * logged and rethrown as MetaDataException.
	 */
	private static void inputstreamtofile(InputStream ins, File file)
			throws MetaDataException {
		try (OutputStream os = new FileOutputStream(file)) {
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
			os.close();
			ins.close();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new MetaDataException(e);
		}
	}

	public MetaDataParser getParser(String path) throws MetaDataException {
		File file = new File(path);
		InputStream is = null;
		JarFile jf = null;
		// 如果文件不存在或者不是文件
		if (!file.exists() || !file.isFile()) {
			try {
				// Only jar: URLs are accepted here; a string that is not a URL at all is reported
				// as a missing file.
				URL url = new URL(path);
				if (!url.getProtocol().equals("jar")) {
					throw new MetaDataException("该路径所指文件不存在：" + path);
				}
				// From here the cache key is this inner form rather than the jar: URL passed in.
				path = url.getFile();
				// Example: jar:file:/lib/m.jar!/meta/a.bmf has file part
				// file:/lib/m.jar!/meta/a.bmf, so jarfile is file:/lib/m.jar and the +2 skips "!/"
				// to give meta/a.bmf.
				String jarfile = path.substring(0, path.indexOf("!"));
				String bmfFile = path.substring(path.indexOf("!") + 2, path.length());
				jf = new JarFile(new File(new URL(jarfile).toURI()));
				JarEntry je = jf.getJarEntry(bmfFile);
				is = jf.getInputStream(je);
				// 解压到临时文件：包内条目常在子目录中，且不得写到临时目录之外
				file = File.createTempFile("metadata", ".xml");
				inputstreamtofile(is, file);
			} catch (MalformedURLException e) {
				throw new MetaDataException("该路径所指文件不存在：" + path);
			} catch (IOException | URISyntaxException e) {
				throw new MetaDataException(e);
			} finally {
				if (null != jf)
					try {
						jf.close();
					} catch (IOException e) {
						logger.error(e.getMessage(), e);
						throw new MetaDataException(e);
					}
				if (null != is)
					try {
						is.close();
					} catch (IOException e) {
						logger.error(e.getMessage(), e);
						throw new MetaDataException(e);
					}
			}

		}

		// A parser is created when the path is new or its recorded modification time differs from
		// the file's; otherwise the cached parser is kept.
		if (xmlparserMap == null) {
			xmlparserMap = new HashMap<String, MetaDataParser>();
			xmlparserMap.put(path, new MetaDataXMLParser(file));
		} else {
			MetaDataParser cached = xmlparserMap.get(path);
			if (cached == null)
				xmlparserMap.put(path, new MetaDataXMLParser(file));
			else {
				long modifyTime = file.lastModified();
				if (cached.getModifyTime() != modifyTime) {
					xmlparserMap.remove(path);
					xmlparserMap.put(path, new MetaDataXMLParser(file));
				}
			}
		}
        // is is set only on the jar path, so only the extracted temporary copy is deleted, after
        // the parser has been built from it.
        if (null != is) {
            file.delete();
        }
		return xmlparserMap.get(path);
	}

	/**
	 * 获取数据库基础类型
	 * 
	 * @return
	 */
	public Set<String> getBaseTypes() {
		// Returns the live set, so changes made through it are seen by later callers.
		if (baseTypes == null)
			baseTypes = new HashSet<>();
		return baseTypes;
	}

	/**
	 * 添加基础类型
	 * 
	 * @param type
	 */
	public void addBaseTypes(String type) {
		if (baseTypes == null)
			baseTypes = new HashSet<>();
		baseTypes.add(type);
	}
}
