/*
 * Holds the package's localized message strings as public static fields, which Eclipse NLS fills
 * from a properties bundle when the class is first loaded. Each field is set from the bundle entry
 * whose key equals the field name, so other classes read them as plain constants once this class
 * is initialised.
 */
package com.galnovex.metadata.mybatis.service;

import org.eclipse.osgi.util.NLS;

public final class Messages extends NLS {
  /**
   * Base name of the properties bundle that NLS resolves from the classpath, with locale variants
   * tried before the plain file.
   */
  private static final String BUNDLE_NAME =
      "com.galnovex.metadata.mybatis.service.messages"; //$NON-NLS-1$

  /**
   * Private so the class is only used through its static fields and is never instantiated.
   */
  private Messages() {}

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  /**
   * Each field below starts null and is assigned by the static initializer above; renaming a field
   * without renaming its bundle key leaves that message unresolved.
   */
  public static String AbstractPublishService_10;

  public static String AbstractPublishService_11;

  public static String AbstractPublishService_12;

  public static String AbstractPublishService_13;

  public static String AbstractPublishService_14;

  public static String AbstractPublishService_18;

  public static String AbstractPublishService_2;

  public static String AbstractPublishService_8;

  public static String AbstractPublishService_9;

  public static String BasePublishStrategy_0;

  public static String BasePublishStrategy_1;

  public static String BasePublishStrategy_18;

  public static String BasePublishStrategy_2;

  public static String BasePublishStrategy_20;

  public static String BasePublishStrategy_21;

  public static String BasePublishStrategy_3;

  public static String DataAssociationGenerator_0;

  public static String DataAssociationGenerator_1;

  public static String DataAssociationGenerator_10;

  public static String DataAssociationGenerator_12;

  public static String DataAssociationGenerator_14;

  public static String DataAssociationGenerator_16;

  public static String DataAssociationGenerator_20;

  public static String DataAssociationGenerator_21;

  public static String DataAssociationGenerator_22;

  public static String DataAssociationGenerator_28;

  public static String DataAssociationGenerator_29;

  public static String DataAssociationGenerator_32;

  public static String DataAssociationGenerator_34;

  public static String DataAssociationGenerator_39;

  public static String DataAssociationGenerator_40;

  public static String DataAssociationGenerator_42;

  public static String DataAssociationGenerator_43;

  public static String DataAssociationGenerator_46;

  public static String DataAssociationGenerator_47;

  public static String DataAssociationGenerator_7;

  public static String ExportMetaDataSqlServiceImpl_3;

  public static String ExportMetaDataSqlServiceImpl_4;

  public static String ExportMetaDataSqlServiceImpl_47;

  public static String ExportMetaDataSqlServiceImpl_48;

  public static String ExportMetaDataSqlServiceImpl_5;

  public static String ExportMetaDataSqlServiceImpl_6;

  public static String PublishByHomeStrategy_0;

  public static String PublishByHomeStrategy_2;
}
