/*
 * Writes generated text to disk and gathers the ids of the base types known to the publishing
 * service. createFile first makes sure the parent directory exists through creatDirectory and then
 * writes the content. getPrimitiveTypeSet builds a fresh set on every call.
 */
package com.galnovex.metadata.mybatis.util;

import com.galnovex.metadata.mybatis.service.AbstractPublishService;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IClassVO;
import com.galnovex.metadata.spi.service.DBException;
import com.galnovex.metadata.spi.service.MetaDataException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommonUtil {
	
	private static final String UTF8 = "utf-8";

	/**
	 * @Description 写文件
	 *
	 * @Title createFile
	 * @param filePath
	 * @throws IOException void
	 *
	 */
	public static void createFile(String filePath, String content,
			String srcEncode) throws IOException, MetaDataException {
		// Backslashes become slashes so that the parent directory can be cut at the last slash. A
		// path with no slash at all makes substring throw StringIndexOutOfBoundsException.
		filePath = filePath.replace("\\", "/");
		String dirPath = filePath.substring(0, filePath.lastIndexOf("/"));
		creatDirectory(dirPath);
		PrintStream out = null;
		try {
			out = new PrintStream(new FileOutputStream(filePath), false, "GBK");
			// The content is already encoded with srcEncode, and write(byte[]) passes those bytes
			// through unchanged, so the GBK charset given to the stream does not apply to them.
			out.write(content.getBytes(srcEncode));
			out.flush();
		} catch (Exception e) {
			throw new MetaDataException("写文件失败：" + filePath);
		} finally {
			if (out != null) {
				out.close();
			}
		}

	}

	/**
	 * @Description 创建目录
	 *
	 * @Title creatDirectory
	 * @param dirPath
	 * @throws IOException void
	 *
	 */
	public static void creatDirectory(String dirPath) throws IOException {
		File dir = new File(dirPath);
		if (dir.exists()) {
			return;
		}
		dir.mkdirs();
	}

	/**
	 * @Description 获取所有基本的数据类型
	 *
	 * @Title getPrimitiveTypeSet
	 * @return Set<String>
	 * @throws SQLException 
	 * @throws DBException 
	 * @throws MetaDataException 
	 *
	 */
	public static Set<String> getPrimitiveTypeSet() throws DBException, SQLException, MetaDataException {
		Set<String> simpleTypeSet = new HashSet<String>();
		// Duplicate ids collapse into a single entry of the set.
		List<IClassVO> types = new AbstractPublishService().getBaseTypes();
		for (IClassVO vo : types) {
			simpleTypeSet.add(vo.getId());
		}
		return simpleTypeSet;
	}
	
}
