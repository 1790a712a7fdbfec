package com.galnovex.metadata.mybatis.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * 清空目录: deletes everything inside dir and keeps dir itself. Symbolic links are removed,
	 * not followed.
	 */
	public static void cleanDirectory(File dir) throws IOException {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			throw new IOException("cannot list directory " + dir.getAbsolutePath());
		}
		for (File child : children) {
			delete(child.toPath());
		}
	}

	private static void delete(Path path) throws IOException {
		if (Files.isDirectory(path, LinkOption.NOFOLLOW_LINKS)) {
			File[] children = path.toFile().listFiles();
			if (children == null) {
				throw new IOException("cannot list directory " + path);
			}
			for (File child : children) {
				delete(child.toPath());
			}
		}
		Files.delete(path);
	}

	/**
	 * Writes content to path in UTF-8, creating missing parent directories and replacing any
	 * existing file. A null content gives an empty file.
	 */
	public static void writeFile(String path, String content) throws IOException {
		writeFile(path, content, false);
	}

	/** The same, adding content at the end of an existing file when append is true. */
	public static void writeFile(String path, String content, boolean append) throws IOException {
		Path target = new File(path).toPath();
		Path parent = target.toAbsolutePath().getParent();
		if (parent != null) {
			Files.createDirectories(parent);
		}
		Files.write(target, (content == null ? "" : content).getBytes(StandardCharsets.UTF_8), append
				? new OpenOption[] { StandardOpenOption.CREATE, StandardOpenOption.APPEND } : new OpenOption[0]);
	}
}
