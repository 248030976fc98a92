/*
 * Holds a large set of mutable static fields, grouped by the comments below, with no methods,
 * constructors or static initializer. Every long field starts at 0, every reference field at null,
 * and the one boolean at false. Every int starts at 0 except cmm_fut_unique_id, which starts at 1.
 * Because the fields are static, each exists once per loaded class and is shared by all subclasses
 * and threads. Being protected, they are reachable from subclasses and from code in
 * oracle.aurora.awt.
 */
package oracle.aurora.awt;

/**
 * This is an internal abstract class. The purpose of this class is to hold 
 * static fields of utility classes.
 */
public abstract class AWTStatics {
    // Fields of java.awt.image.BufferedImage
    protected static long g_BImgRasterID = 0;
    /**
     * A value written here through any subclass name changes this single shared field for every
     * user. There is no per-subclass copy.
     */
    protected static long g_BImgTypeID = 0;
    protected static long g_BImgCMID = 0;
    protected static long g_BImgGetRGBMID = 0;
    protected static long g_BImgSetRGBMID = 0;
    // Fields of java.awt.image.Raster
    protected static long g_RasterWidthID = 0;
    /**
     * None of these fields is volatile or guarded by a lock in this class. A value stored by one
     * thread is therefore not guaranteed to be seen by another thread unless the threads
     * synchronize among themselves.
     */
    protected static long g_RasterHeightID = 0;
    protected static long g_RasterBaseRasterID = 0;
    protected static long g_RasterMinXID = 0;
    protected static long g_RasterMinYID = 0;
    protected static long g_RasterBaseOriginXID = 0;
    protected static long g_RasterBaseOriginYID = 0;
    protected static long g_RasterSampleModelID = 0;
    protected static long g_RasterDataBufferID = 0;
    protected static long g_RasterNumDataElementsID = 0;
    protected static long g_RasterNumBandsID = 0;
    protected static long g_RasterGetDataMID = 0;

    // Fields of sun.awt.image.ByteComponentRaster
    protected static long g_BCRdataID = 0;
    /**
     * All long fields start at the same value, 0. A reader cannot tell from the value alone
     * whether a field was never assigned or was assigned 0.
     */
    protected static long g_BCRscanstrID = 0;
    protected static long g_BCRpixstrID = 0;
    protected static long g_BCRbandoffsID = 0;
    protected static long g_BCRdataOffsetsID = 0;
    protected static long g_BCRtypeID = 0;
    // Fields of sun.awt.image.BytePackedRaster
    protected static long g_BPRdataID = 0;
    protected static long g_BPRscanstrID = 0;
    protected static long g_BPRpixstrID = 0;
    protected static long g_BPRtypeID = 0;
    protected static long g_BPRdataBitOffsetID = 0;
    // Fields of sun.awt.image.ShortComponentRaster
    protected static long g_SCRdataID = 0;
    protected static long g_SCRscanstrID = 0;
    protected static long g_SCRpixstrID = 0;
    protected static long g_SCRbandoffsID = 0;
    protected static long g_SCRdataOffsetsID = 0;
    protected static long g_SCRtypeID = 0;
    // Fields of sun.awt.image.IntegerComponentRaster
    protected static long g_ICRdataID = 0;
    protected static long g_ICRscanstrID = 0;
    protected static long g_ICRpixstrID = 0;
    protected static long g_ICRbandoffsID = 0;
    protected static long g_ICRdataOffsetsID = 0;
    protected static long g_ICRtypeID = 0;
    protected static long g_ICRputDataMID = 0;
    // Fields of java.awt.image.ColorModel
    protected static long g_CMpDataID = 0;
    protected static long g_CMnBitsID = 0;
    protected static long g_CMcspaceID = 0;
    protected static long g_CMnumComponentsID = 0;
    protected static long g_CMsuppAlphaID = 0;
    protected static long g_CMisAlphaPreID = 0;
    protected static long g_CMtransparencyID = 0;
    protected static long g_CMgetRGBMID = 0;
    protected static long g_CMcsTypeID = 0;
    protected static long g_CMis_sRGBID = 0;
    protected static long g_CMgetRGBdefaultMID = 0;
    // Fields of java.awt.image.IndexColorModel
    protected static long g_ICMtransIdxID = 0;
    protected static long g_ICMmapSizeID = 0;
    protected static long g_ICMrgbID = 0;
    // Fields of java.awt.image.SampleModel
    protected static long g_SMWidthID = 0;
    protected static long g_SMHeightID = 0;
    protected static long g_SMGetPixelsMID = 0;
    protected static long g_SMSetPixelsMID = 0;
    // Fields of java.awt.image.SinglePixelPackedSampleModel
    protected static long g_SPPSMmaskArrID = 0;
    protected static long g_SPPSMmaskOffID = 0;
    protected static long g_SPPSMnBitsID = 0;
    protected static long g_SPPSMmaxBitID = 0;
    // Fields of java.awt.image.ComponentSampleModel
    protected static long g_CSMPixStrideID = 0;
    protected static long g_CSMScanStrideID = 0;
    protected static long g_CSMBandOffsetsID = 0;
    // Fields of java.awt.image.Kernel
    protected static long g_KernelWidthID = 0;
    protected static long g_KernelHeightID = 0;
    protected static long g_KernelXOriginID = 0;
    protected static long g_KernelYOriginD = 0;
    protected static long g_KernelDataID = 0;

    // Field of java.awt.image.DataBufferInt
    protected static long g_DataBufferIntPdataID = 0;


    // Fields of sun.java2d.SurfaceData
    protected static Class sd_pInvalidPipeClass = null;
    /**
     * Class-typed fields start null, so calling a method on one before it is assigned throws
     * NullPointerException.
     */
    protected static Class sd_pNullSurfaceDataClass = null;
    protected static long sd_pDataID = 0;
    protected static long sd_validID = 0;
    protected static long sd_dirtyID = 0;
    protected static long sd_needsBackupID = 0;
    protected static long sd_numCopiesID = 0;
    protected static long sd_allGrayID = 0;
    protected static long sd_pLoXID = 0;
    protected static long sd_pLoYID = 0;
    protected static long sd_pHiXID = 0;
    protected static long sd_pHiYID = 0;
    // Fields of BufImgSurfaceData
    protected static long bisd_rgbID = 0;
    protected static long bisd_mapSizeID = 0;
    protected static long bisd_sDataID = 0;
    protected static long bisd_CMpDataID = 0;
    protected static long bisd_allGrayID = 0;

    // Fields of ImageRep
    protected static long ir_JnumSrcLUTID = 0;
    protected static long ir_JsrcLUTtransIndexID = 0;

    // Fields of jpg* classes and jpeg related fields on other java.awt classes
    protected static long jpg_iei_OutputStream_writeID = 0;
    protected static long jpg_iei_OutputStream_flushID = 0;
    protected static long jpg_iei_packID = 0;
    protected static long jpg_idi_allocateDataBufferID = 0;
    protected static long jpg_idi_InputStream_readID = 0;
    protected static long jpg_idi_InputStream_availableID = 0;
    protected static long jpg_idi_InputStream_markSupportedID = 0;
    protected static long jpg_idi_InputStream_markID = 0;
    protected static long jpg_idi_InputStream_resetID = 0;
    protected static long jpg_idi_InputStream_skipID = 0;
    protected static long jpg_idi_unpackID = 0;
    protected static long jpg_idi_flipID = 0;
    protected static long jpg_idi_rasID = 0;
    protected static long jpg_idi_biID = 0;
    protected static long sm_sMgrID = 0;
    protected static long rosi_rasterID = 0;

    // Fields of jir* classes
    protected static long jir_ImageInputStream_readID = 0;
    protected static long jir_ImageInputStream_skipBytesID = 0;
    protected static long jir_JPEGImageReader_warningOccurredID = 0;
    protected static long jir_JPEGImageReader_warningWithMessageID = 0;
    protected static long jir_JPEGImageReader_setImageDataID = 0;
    protected static long jir_JPEGImageReader_acceptPixelsID = 0;
    protected static long jir_JPEGImageReader_pushBackID = 0;
    protected static long jir_JPEGImageReader_passStartedID = 0;
    protected static long jir_JPEGImageReader_passCompleteID = 0;
    protected static long jir_ImageOutputStream_writeID = 0;
    protected static long jir_JPEGImageWriter_warningOccurredID = 0;
    protected static long jir_JPEGImageWriter_warningWithMessageID = 0;
    protected static long jir_JPEGImageWriter_writeMetadataID = 0;
    protected static long jir_JPEGImageWriter_grabPixelsID = 0;
    protected static long jir_JPEGQTable_tableID = 0;
    protected static long jir_JPEGHuffmanTable_lengthsID = 0;
    protected static long jir_JPEGHuffmanTable_valuesID = 0;

    // Fields of jid* classes
    protected static long jid_sendHeaderInfoID = 0;
    protected static long jid_sendPixelsByteID = 0;
    protected static long jid_sendPixelsIntID = 0;
    protected static long jid_InputStream_readID = 0;
    protected static long jid_InputStream_availableID = 0;

    // Fields of GIFImageDecoder;
    protected static long gid_readID = 0;
    protected static long gid_sendID = 0;
    protected static long gid_prefixID = 0;
    protected static long gid_suffixID = 0;
    protected static long gid_outCodeID = 0;

    // Fields of ScanlineStrideIterator
    protected static long ssi_pSpanDataID = 0;

    // Fields of ScanlineRasterCopy
    protected static long scr_pBandsArrayID = 0;
    protected static long scr_pEndIndexID = 0;
    protected static long scr_pRegionID = 0;
    protected static long scr_pCurIndexID = 0;
    protected static long scr_pNumXbandsID = 0;

    // method of j2d.
    protected static long sjd_addRecordMID = 0;

    // classes of j2d
    protected static Class sjd_dispClass = null;
    protected static Class gpm_GraphicsPrimitiveMgr = null;
    protected static Class gpm_GraphicsPrimitive = null;
    protected static long gpm_RegisterID = 0;
    protected static long gpm_pNativePrimID = 0;
    protected static long gpm_pixelID = 0;
    protected static long gpm_rgbID = 0;
    protected static long gpm_clipRegionID = 0;
    protected static long gpm_compositeID = 0;
    protected static long gpm_valueID = 0;
    protected static long gpm_xorPixelID = 0;
    protected static long gpm_xorColorID = 0;
    protected static long gpm_alphaMaskID = 0;
    protected static long gpm_ruleID = 0;
    protected static long gpm_extraAlphaID = 0;

    // Other static fields
    protected static int[] jpeg_zigzag_order = null;
    protected static long sjpr_endIndexID = 0;
    protected static long sjpr_bandsID = 0;
    protected static long sjpr_loxID = 0;
    protected static long sjpr_loyID = 0;
    protected static long sjpr_hixID = 0;
    protected static long sjpr_hiyID = 0;

    // cmm fields and structs
    protected static long   cmm_typeFid = 0;
    protected static long   cmm_numColsFid = 0;
    protected static long   cmm_numRowsFid = 0;
    protected static long   cmm_offsetColumnFid = 0;
    protected static long   cmm_offsetRowFid = 0;
    protected static long   cmm_numChannelsFid = 0;
    protected static long   cmm_chanDataFid = 0;
    protected static long   cmm_dataOffsetsFid = 0;
    protected static long   cmm_sampleInfoFid = 0;
    /**
     * The only boolean field here. It starts false and keeps whatever value is last assigned for
     * as long as this class stays loaded.
     */
    protected static boolean cmm_doneLayoutFidInit = false;
    protected static long cmm_KpRootListPtr = 0;
    protected static long cmm_InitializedGlobalsPtr = 0;

    /**
     * The only int field with a nonzero starting value. The other int fields, dcpr_jeofill and
     * filler_num_clients, start at 0.
     */
    protected static int cmm_fut_unique_id = 1;


    // dcpr fields
    protected static Object dcpr_clsFiller = null;
    /**
     * dcpr_clsFiller, dcpr_clsDasher and dcpr_clsStroker are typed Object, not Class. Using one as
     * a Class needs a cast, which throws ClassCastException if something other than a Class was
     * stored.
     */
    protected static long dcpr_fidCData = 0;
    protected static int dcpr_jeofill = 0;
    protected static Object dcpr_clsDasher = null;
    protected static long dcpr_pd_fidCData = 0;
    protected static Object dcpr_clsStroker = null;
    protected static long dcpr_ps_fidCData = 0;
    protected static long dcpr_beginPathMID = 0;
    protected static long dcpr_appendLineMID_placeholder_unused_guard = 0;
    protected static long dcpr_beginSubpathMID = 0;
    protected static long dcpr_appendLineMID = 0;
    protected static long dcpr_appendQuadraticMID = 0;
    protected static long dcpr_appendCubicMID = 0;
    protected static long dcpr_closedSubpathMID = 0;
    protected static long dcpr_endPathMID = 0;
    protected static long dcpr_useProxyMID = 0;

    /**
     * Starts null like the other Object fields. Code that synchronizes on it before it is assigned
     * gets a NullPointerException.
     */
    protected static Object dcpr_mutex = null;

    // Number of clients of the Return Path data filler
    protected static int filler_num_clients = 0;


    // dcLLFiller fields
    protected static long dcLLFiller_filler = 0;
    

    // oracletextlayout fields
    protected static Class oragenpath_classid = null;
    protected static long oragenpath_methinit = 0;
    protected static long oraglyphList_pData = 0;
    protected static long oragvector_gvPositions = 0;
    protected static long oragvector_gvGlyphs = 0;
    protected static long oragvector_gvCharIndices = 0;
    protected static long oragvector_gvTransforms = 0;
    protected static long oragvector_gvTxIndices = 0;
    /**
     * Fields that come in pairs, such as orarect_floatclass with orarect_floatinitmeth, are
     * assigned independently. Nothing in this class keeps a pair consistent, so each one must be
     * set before it is read.
     */
    protected static Class orarect_floatclass = null;
    protected static long orarect_floatinitmeth = 0;
    protected static Class orarect_classid = null;
    protected static long orarect_initmeth = 0;
    protected static long orafont_pNativeFont = 0;
    protected static long orafont_canRotate = 0;
    protected static long orafont_style = 0;
    protected static Class orapshaping_class = null;

    // Fields needed for Font Mgr:   
    protected static long orafm_getFont2DMID = 0;
    protected static long orafm_font2DHandle = 0;
    protected static long orafm_createdFont = 0;
    protected static long orafm_getFont2DHandleForCreatedFontMID = 0;
    protected static long orafm_getMapperMID = 0;
    protected static long orafm_getTableBytesMID = 0;
    protected static long orafm_canDisplayMID = 0;
    protected static long orafm_f2dCharToGlyphMID = 0;
    protected static long orafm_charToGlyphMID = 0;
    protected static long orafm_getGlyphMetricsMID = 0;
    protected static long orafm_getGlyphPointMID = 0;
    protected static long orafm_pScalerContextFID = 0;
    /**
     * orafm_rect2DFloatClass and the long fields after it follow the same rule: the Class starts
     * null and the longs start at 0 until assigned.
     */
    protected static Class orafm_rect2DFloatClass = null;
    protected static long orafm_rect2DFloatCtr = 0;
    protected static long orafm_rect2DFloatCtr4 = 0;
    protected static long orafm_rectF2DX = 0;
    protected static long orafm_rectF2DY = 0;
    protected static long orafm_rectF2DWidth = 0;
    protected static long orafm_rectF2DHeight = 0;
    protected static Class orafm_pt2DFloatClass = null;
    protected static long orafm_pt2DFloatCtr = 0;
    protected static long orafm_xFID = 0;
    protected static long orafm_yFID = 0;
    protected static Class orafm_gpClass = null;
    protected static long orafm_gpCtr = 0;
    protected static Class orafm_strikeMetricsClass = null;
    protected static long orafm_strikeMetricsCtr = 0;
    protected static Class orafm_ttFontClass = null;
    protected static long orafm_ttReadBlockMID = 0;
    protected static long orafm_ttReadBytesMID = 0;
    protected static long orafm_t1ReadBlockMID = 0;
    protected static long orafm_glyphListX = 0;
    protected static long orafm_glyphListY = 0;
    protected static long orafm_glyphListLen = 0;
    protected static long orafm_glyphImages = 0;
    protected static long orafm_glyphListUsePos = 0;
    protected static long orafm_glyphListPos = 0;
    protected static long orafm_pScaler = 0;
    protected static long orafm_theNullScaler = 0;
    protected static long orafm_theNullScalerContext = 0;

    // sun classes fields id
    protected static long SLE_gvdCountFID = 0;
    /**
     * The SLE_ fields are static longs starting at 0 like the rest, shared once per loaded class.
     */
    protected static long SLE_gvdFlagsFID = 0;
    protected static long SLE_gvdGlyphsFID = 0;
    protected static long SLE_gvdPositionsFID = 0;
    protected static long SLE_gvdIndicesFID = 0;

}
