package com.galnovex.metadata.mybatis.util.publish.model.data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;

/**
 * A date and time to the second, written as yyyy-MM-dd HH:mm:ss.
 */
public final class UFDateTime implements Serializable {
	private static final long serialVersionUID = 5224713532919331376L;

	private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss")
			.withResolverStyle(ResolverStyle.STRICT);

	private final LocalDateTime value;

	/**
	 * The current local date and time.
	 */
	public UFDateTime() {
		this.value = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
	}

	/**
	 * @param text yyyy-MM-dd HH:mm:ss, surrounding blanks ignored
	 * @throws IllegalArgumentException when text is null or not a valid date and time in that form
	 */
	public UFDateTime(String text) {
		if (text == null) {
			throw new IllegalArgumentException(Messages.UFDateTime_0);
		}
		try {
			this.value = LocalDateTime.parse(text.trim(), FORMAT);
		} catch (DateTimeParseException e) {
			throw new IllegalArgumentException(Messages.UFDateTime_0 + ": " + text, e);
		}
	}

	@Override
	public String toString() {
		return FORMAT.format(value);
	}
}
