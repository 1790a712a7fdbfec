/*
 * Holds the localized message strings for the metadata publishing code, with one public static
 * String per message key. When the class is first initialized, the static block passes the bundle
 * base name and this class to Eclipse NLS. NLS reads the matching properties file and stores each
 * value into the field whose name equals its key. Callers then read the fields directly; nothing
 * here formats or checks them.
 */
package com.galnovex.metadata.mybatis.util.publish;

import org.eclipse.osgi.util.NLS;

/**
 * Extending NLS is what lets initializeMessages bind bundle keys to the fields of this class. The
 * class is final and keeps only static state, so it is never subclassed and never needs an
 * instance.
 */
public final class Messages extends NLS {
	/**
	 * Private so that no instance is created; all access goes through the static fields.
	 */
	private Messages() {}

	/**
	 * Base name of the properties bundle, which NLS resolves as a resource in this package, trying
	 * locale-specific variants before the default file. The trailing marker tells Eclipse tooling
	 * not to offer this literal for externalization. It is a compile-time constant, so it already
	 * holds its value when the static block runs.
	 */
	private static final String BUNDLE_NAME = "com.galnovex.metadata.mybatis.util.publish.messages"; //$NON-NLS-1$
	/**
	 * Each field name must match a bundle key exactly, including case, because NLS binds by name
	 * through reflection; renaming a field without renaming its key leaves that field unbound. The
	 * fields must stay public, static and non-final, or NLS cannot assign them. The order in which
	 * they are listed has no effect, since lookup is by name and not by position.
	 */
	public static String MDPublishUtil_0;
	public static String MDPublishUtil_1;
	public static String MDPublishUtil_10;
	public static String MDPublishUtil_100;
	public static String MDPublishUtil_101;
	public static String MDPublishUtil_102;
	public static String MDPublishUtil_103;
	public static String MDPublishUtil_104;
	public static String MDPublishUtil_105;
	public static String MDPublishUtil_106;
	public static String MDPublishUtil_107;
	public static String MDPublishUtil_108;
	public static String MDPublishUtil_109;
	public static String MDPublishUtil_11;
	public static String MDPublishUtil_110;
	public static String MDPublishUtil_111;
	public static String MDPublishUtil_112;
	public static String MDPublishUtil_113;
	public static String MDPublishUtil_114;
	public static String MDPublishUtil_115;
	public static String MDPublishUtil_116;
	public static String MDPublishUtil_117;
	public static String MDPublishUtil_118;
	public static String MDPublishUtil_119;
	public static String MDPublishUtil_12;
	public static String MDPublishUtil_120;
	public static String MDPublishUtil_121;
	public static String MDPublishUtil_122;
	public static String MDPublishUtil_123;
	public static String MDPublishUtil_124;
	public static String MDPublishUtil_125;
	public static String MDPublishUtil_126;
	public static String MDPublishUtil_127;
	public static String MDPublishUtil_128;
	public static String MDPublishUtil_129;
	public static String MDPublishUtil_13;
	public static String MDPublishUtil_130;
	public static String MDPublishUtil_131;
	public static String MDPublishUtil_132;
	public static String MDPublishUtil_133;
	public static String MDPublishUtil_134;
	public static String MDPublishUtil_135;
	public static String MDPublishUtil_136;
	public static String MDPublishUtil_137;
	public static String MDPublishUtil_138;
	public static String MDPublishUtil_139;
	public static String MDPublishUtil_14;
	public static String MDPublishUtil_140;
	public static String MDPublishUtil_141;
	public static String MDPublishUtil_15;
	public static String MDPublishUtil_16;
	public static String MDPublishUtil_17;
	public static String MDPublishUtil_18;
	public static String MDPublishUtil_19;
	public static String MDPublishUtil_2;
	public static String MDPublishUtil_20;
	public static String MDPublishUtil_21;
	public static String MDPublishUtil_22;
	public static String MDPublishUtil_23;
	public static String MDPublishUtil_24;
	public static String MDPublishUtil_25;
	public static String MDPublishUtil_26;
	public static String MDPublishUtil_27;
	public static String MDPublishUtil_28;
	public static String MDPublishUtil_29;
	public static String MDPublishUtil_3;
	public static String MDPublishUtil_30;
	public static String MDPublishUtil_31;
	public static String MDPublishUtil_32;
	public static String MDPublishUtil_33;
	public static String MDPublishUtil_34;
	public static String MDPublishUtil_35;
	public static String MDPublishUtil_36;
	public static String MDPublishUtil_37;
	public static String MDPublishUtil_38;
	public static String MDPublishUtil_39;
	public static String MDPublishUtil_4;
	public static String MDPublishUtil_40;
	public static String MDPublishUtil_41;
	public static String MDPublishUtil_42;
	public static String MDPublishUtil_43;
	public static String MDPublishUtil_44;
	public static String MDPublishUtil_45;
	public static String MDPublishUtil_46;
	public static String MDPublishUtil_47;
	public static String MDPublishUtil_48;
	public static String MDPublishUtil_49;
	public static String MDPublishUtil_5;
	public static String MDPublishUtil_50;
	public static String MDPublishUtil_51;
	public static String MDPublishUtil_52;
	public static String MDPublishUtil_53;
	public static String MDPublishUtil_54;
	public static String MDPublishUtil_55;
	public static String MDPublishUtil_56;
	public static String MDPublishUtil_57;
	public static String MDPublishUtil_58;
	public static String MDPublishUtil_59;
	public static String MDPublishUtil_6;
	public static String MDPublishUtil_60;
	public static String MDPublishUtil_61;
	public static String MDPublishUtil_62;
	public static String MDPublishUtil_63;
	public static String MDPublishUtil_64;
	public static String MDPublishUtil_65;
	public static String MDPublishUtil_66;
	public static String MDPublishUtil_67;
	public static String MDPublishUtil_68;
	public static String MDPublishUtil_69;
	public static String MDPublishUtil_7;
	public static String MDPublishUtil_70;
	public static String MDPublishUtil_71;
	public static String MDPublishUtil_72;
	public static String MDPublishUtil_73;
	public static String MDPublishUtil_74;
	public static String MDPublishUtil_75;
	public static String MDPublishUtil_76;
	public static String MDPublishUtil_77;
	public static String MDPublishUtil_78;
	public static String MDPublishUtil_79;
	public static String MDPublishUtil_8;
	public static String MDPublishUtil_80;
	public static String MDPublishUtil_81;
	public static String MDPublishUtil_82;
	public static String MDPublishUtil_83;
	public static String MDPublishUtil_84;
	public static String MDPublishUtil_85;
	public static String MDPublishUtil_86;
	public static String MDPublishUtil_87;
	public static String MDPublishUtil_88;
	public static String MDPublishUtil_89;
	public static String MDPublishUtil_9;
	public static String MDPublishUtil_90;
	public static String MDPublishUtil_91;
	public static String MDPublishUtil_92;
	public static String MDPublishUtil_93;
	public static String MDPublishUtil_94;
	public static String MDPublishUtil_95;
	public static String MDPublishUtil_96;
	public static String MDPublishUtil_97;
	public static String MDPublishUtil_98;
	public static String MDPublishUtil_99;
	/**
	 * This run of keys is bound the same way as the rest; placing it after 99 changes nothing
	 * about how it is looked up.
	 */
	public static String MDPublishUtil_150;
	public static String MDPublishUtil_151;
	public static String MDPublishUtil_152;
	public static String MDPublishUtil_153;
	public static String MDPublishUtil_154;
	public static String MDPublishUtil_155;
	public static String MDPublishUtil_156;
	public static String MDPublishUtil_157;
	public static String MDPublishUtil_158;
	public static String MDPublishUtil_159;
	public static String MDPublishUtil_160;
	public static String MDPublishUtil_161;
	public static String MDPublishUtil_162;
	public static String MDPublishUtil_163;
	public static String MDPublishUtil_164;
	public static String MDPublishUtil_165;
	public static String MDPublishUtil_166;
	/**
	 * A key added to the bundle needs a matching field declared here before the static block binds
	 * it. A properties key with no field is not exposed through this class.
	 */
	public static String MDPublishUtil_167;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
