/*
 * Reads the curve.xml asset once, at construction, and turns it into a map from curve id to
 * CurveXmlConfig, shared through a lazily created instance. parseCurveConfigs keeps its state
 * across pull events in document order: a tech element registers a CurveTech under its id, oneline
 * elements add lines to the latest tech, a curve element starts a new config, a view element adds
 * an ordered unit to that config, and a techmodel element puts an already registered tech into the
 * current view. So a tech must come before any techmodel that names it, and a curve before its
 * views. loadConfig logs parse and I/O errors instead of throwing.
 */
package app.chart.curve2;

import android.util.SparseArray;
import android.util.Xml;

import app.util.AmLog;

import com.evtanix.usstock.HexinApplication;
import com.evtanix.usstock.chart_old.CurveLineParser;
import com.evtanix.usstock.chart_old.CurveTech;
import com.evtanix.usstock.chart_old.CurveXmlConfig;
import com.evtanix.usstock.chart_old.TechLine;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 加载curve.xml文件，转换为java类CurveXmlConfig
 */
public class CurveConfigParser {

    /**
     * Shared instance set by getInstance through double-checked locking; volatile makes a fully
     * constructed parser visible to threads that read it outside the lock.
     */
    public static volatile CurveConfigParser instance = null;

    /**
     * Curve id to config. The constructor creates it empty, and loadConfig replaces it with the
     * parsed map only when the asset opens and parsing returns.
     */
    public HashMap<Integer, CurveXmlConfig> curveConfigs;
    //curve.xml key value相关的字符变量
    // curve tag
    public String curveTag = "curve";
    /**
     * Attribute and tag names compared with XML names as exact, case-sensitive strings.
     */
    public String idAttr = "id";
    public String nameAttr = "name";
    public String frameIdAttr = "frameid";
    public String pageIdAttr = "pageid";
    public String curveTypeAttr = "curvetype";

    /**
     * Each view element becomes one ordered unit inside the curve parsed most recently.
     */
    public String viewTag = "view";

    /**
     * Each techmodel element places a tech declared earlier in the document into the current view.
     */
    public String techModelTag = "techmodel";
    public String dataIdAttr = "dataid";
    public String techHideAttr = "hide";

    public String techTag = "tech";
    /**
     * Same text as idAttr; the tag being read decides whether "id" is a tech's relative id or a
     * curve id.
     */
    public String techRelativeIdAttr = "id";
    public String techIdAttr = "techid";
    public String techNameAttr = "name";
    public String scaleCountAttr = "scalecount";
    public String hiddenIndexAttr = "hiddenindex";
    public String techDataFromAttr = "tech_data_from";
    public String decAttr = "dec";
    public String divAttr = "div";
    public String scaleTypeAttr = "scaletype";

    public String oneLineTag = "oneline";
    /**
     * Same text as techHideAttr; on oneline it hides one line, on techmodel it hides the
     * referenced tech.
     */
    public String lineHideAttr = "hide";
    //oneline下的curveline属性
    public String colorAttr = "color";
    /**
     * Same text as dataIdAttr, but here the value is a comma-separated list handed to
     * CurveLineParser, not a single lookup key.
     */
    public String lineDataIdAttr = "dataid";
    public String lineTypeAttr = "linetype";
    public String paramNameAttr = "paramname";
    public String paramDivAttr = "paramdiv";
    public String paramDecAttr = "paramdec";
    public String paramTypeAttr = "paramtype";
    public String classIdAttr = "classid";
    public String lineWidthAttr = "linewidth";
    public String calculateDataIdsAttr = "calculatedataids";
    public String drawDataIdsAttr = "drawdataids";
    public String techTypeAttr = "techtype";
    public String targetTextColorAttr = "targettextcolor";
    public String techParamAttr = "techparam";
    public String syncParamNameAttr = "syncparamname";
    public String maxMinEquAttr = "ismaxminequ";
    public String endNameAttr = "endname";
    public String suffixNameAttr = "suffixname";
    public String alphaAttr = "alpha";
    public String filterAttr = "filter";


    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from building two parsers. The first call does the asset I/O on the
     * calling thread.
     */
    public static CurveConfigParser getInstance() {
        if (instance == null) {
            synchronized (CurveConfigParser.class) {
                if (instance == null) {
                    instance = new CurveConfigParser();
                }
            }
        }

        return instance;
    }

    //构造函数加载配置文件
    public CurveConfigParser() {
        curveConfigs = new HashMap<>();
        loadConfig();
    }

    //解析curve.xml，返回id到CurveXmlConfig的映射
    public HashMap<Integer, CurveXmlConfig> parseCurveConfigs(XmlPullParser parser) {
        int eventType = 0;
        HashMap<Integer, CurveXmlConfig> curveConfigs = new HashMap<>();
        try {
            // If this throws, eventType stays 0, which is XmlPullParser.START_DOCUMENT, so the
            // loop still starts and moves on with next().
            eventType = parser.getEventType();
        } catch (XmlPullParserException e) {
            AmLog.logException(e);
        }

        CurveXmlConfig curveConfig = null;
        CurveTech tech = null;
        // techmodel引用的tech，与正在解析的tech分开保存
        CurveTech viewTech = null;
        // Keyed by each tech's id attribute, not by techid, and kept across the whole document. A
        // later tech with the same id replaces the earlier one for every techmodel that follows.
        SparseArray<CurveTech> dataTechMap = new SparseArray<>();
        // The view that techmodel elements are added to; it stays current until the next view
        // element.
        LinkedHashMap<Integer, CurveTech> view = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG:
                    // Each tag check below is a separate if, but an element name can equal only
                    // one tag string, so at most one branch runs per element.
                    int count = parser.getAttributeCount();
                    if (parser.getName().equals(techTag)) {
                        // Becomes the current tech, so every oneline that follows is attached to
                        // it until another tech starts.
                        tech = new CurveTech();
                        for (int i = 0; i < count; ++i) {
                            String name = parser.getAttributeName(i);
                            String value = parser.getAttributeValue(i);
                            if (name.equals(techRelativeIdAttr)) {
                                tech.setRelativeId(Integer.parseInt(value));
                                // The object is registered as soon as its id is read, so
                                // attributes that come after id still update the registered tech.
                                // For example, tech id="3" techid="7" maps key 3 to a tech whose
                                // techid ends up as 7. A value that isn't a number throws
                                // NumberFormatException, which none of the catch blocks here
                                // handle.
                                dataTechMap.put(Integer.parseInt(value), tech);
                                continue;
                            }
                            if (name.equals(techNameAttr)) {
                                tech.setTechName(value);
                                continue;
                            }
                            if (name.equals(techIdAttr)) {
                                tech.setTechid(Integer.parseInt(value));
                                continue;
                            }
                            if (name.equals(techDataFromAttr)) {
                                tech.setTechdatafrom(Integer.parseInt(value));
                                continue;
                            }
                            if (name.equals(decAttr)) {
                                tech.setDec(Integer.parseInt(value));
                                continue;
                            }
                            if (name.equals(divAttr)) {
                                tech.setDiv(Integer.parseInt(value));
                                continue;
                            }
                            if (name.equals(scaleTypeAttr)) {
                                tech.setScaletype(Integer.parseInt(value));
                                continue;
                            }
                            if (name.equals(scaleCountAttr)) {
                                tech.setScalecount(Integer.parseInt(value));
                                continue;
                            }
                            if (name.equals(hiddenIndexAttr)) {
                                tech.setHiddenindex(Integer.parseInt(value));
                                continue;
                            }
                        }
                    }
                    if (parser.getName().equals(oneLineTag)) {

                        TechLine techLine = new TechLine();
                        // List-valued attributes are comma-separated strings that CurveLineParser
                        // splits and stores until the descriptor is built below.
                        CurveLineParser lineParser = new CurveLineParser();
                        for (int i = 0; i < count; ++i) {
                            String name = parser.getAttributeName(i);
                            String value = parser.getAttributeValue(i);
                            if (name.equals(lineHideAttr)) {
                                techLine.setHide(Boolean.parseBoolean(value));
                                continue;
                            }
                            if (name.equals(lineDataIdAttr)) {
                                lineParser.parseDataIds(value, ",");
                                continue;
                            }
                            if (name.equals(colorAttr)) {
                                lineParser.parseColors(value, ",");
                                continue;
                            }
                            if (name.equals(lineTypeAttr)) {
                                lineParser.parseLineType(value, ",");
                                continue;
                            }
                            if (name.equals(paramNameAttr)) {
                                lineParser.parseParamName(value, ",");
                                continue;
                            }
                            if (name.equals(paramTypeAttr)) {
                                lineParser.parseParamType(value, ",");
                                continue;
                            }

                            if (name.equals(paramDivAttr)) {
                                lineParser.parseParamDiv(value, ",");
                                continue;
                            }

                            if (name.equals(paramDecAttr)) {
                                lineParser.parseParamDec(value, ",");
                                continue;
                            }
                            if (name.equals(classIdAttr)) {
                                lineParser.parseClassId(value, ",");
                                continue;
                            }
                            if (name.equals(calculateDataIdsAttr)) {
                                lineParser.parseCalculateDataIds(value, ",");
                                continue;
                            }
                            if (name.equals(drawDataIdsAttr)) {
                                lineParser.parseDrawDataIds(value, ",");
                                continue;
                            }
                            if (name.equals(techTypeAttr)) {
                                lineParser.parseTechType(value, ",");
                                continue;
                            }

                            if (name.equals(targetTextColorAttr)) {
                                lineParser.parseTargetTextColor(value, ",");
                                continue;
                            }
                            if (name.equals(techParamAttr)) {
                                lineParser.parseTechParam(value, ",");
                                continue;
                            }
                            if (name.equals(syncParamNameAttr)) {
                                lineParser.parseSyncParamName(value, ",");
                                continue;
                            }
                            if (name.equals(maxMinEquAttr)) {
                                lineParser.parseMaxMinEqu(value, ",");
                                continue;
                            }
                            if (name.equals(endNameAttr)) {
                                lineParser.parseEndName(value, ",");
                                continue;
                            }
                            if (name.equals(suffixNameAttr)) {
                                // The suffixname attribute is handled by parseUnit.
                                lineParser.parseUnit(value, ",");
                                continue;
                            }
                            if (name.equals(lineWidthAttr)) {
                                lineParser.parseLineWidth(value, ",");
                                continue;
                            }
                            if (name.equals(filterAttr)) {
                                // filter is parsed as a decimal number, unlike alpha below.
                                lineParser.setFilterType(Integer.parseInt(value));
                                continue;
                            }
                            if (name.equals(alphaAttr)) {
                                // Parsed as hexadecimal, so alpha="80" gives 128 and "ff" gives
                                // 255.
                                lineParser.setAlpha(Integer.parseInt(value, 16));
                                continue;
                            }
                        }
                        // Read after the attribute loop so the descriptor reflects every attribute
                        // on this element, whatever order they appear in.
                        techLine.setLineDesc(lineParser.getCurveLineDesc());
                        // Appended to the tech opened most recently; with no earlier tech element,
                        // tech is null and this throws NullPointerException.
                        tech.getLines().add(techLine);
                    }
                    if (parser.getName().equals(curveTag)) {
                        // Becomes the curve that later view elements attach to.
                        curveConfig = new CurveXmlConfig();
                        for (int i = 0; i < count; ++i) {
                            String name = parser.getAttributeName(i);
                            String value = parser.getAttributeValue(i);
                            if (name.equals(idAttr)) {
                                curveConfig.setId(Integer.parseInt(value));
                                // A curve enters the result only once its id attribute is read;
                                // one without id is parsed but left out. A duplicate id replaces
                                // the earlier config.
                                curveConfigs.put(Integer.parseInt(value), curveConfig);
                                continue;
                            }

                            if (name.equals(nameAttr)) {
                                curveConfig.setName(value);
                                continue;
                            }

                            if (name.equals(frameIdAttr)) {
                                curveConfig.setFrameid(Integer.parseInt(value));
                                continue;
                            }
                            if (name.equals(pageIdAttr)) {
                                curveConfig.setPageid(Integer.parseInt(value));
                                continue;
                            }
                            if (name.equals(curveTypeAttr)) {
                                // curvetype is hexadecimal, so "1a" gives 26.
                                curveConfig.setCurvetype(Integer.parseInt(value, 16));
                                continue;
                            }
                        }
                    }
                    if (parser.getName().equals(viewTag)) {
                        // Needs a curve element before it, since curveConfig is still null before
                        // the first curve.
                        view = new LinkedHashMap<>();
                        //需要绘制的unit放在LinkedHashMap里，保持顺序
                        curveConfig.addUnit(view);
                    }

                    if (parser.getName().equals(techModelTag)) {
                        for (int i = 0; i < count; ++i) {
                            String name = parser.getAttributeName(i);
                            String value = parser.getAttributeValue(i);
                            if (name.equals(dataIdAttr)) {
                                // dataid is matched against a tech's id attribute, and the view is
                                // keyed by that tech's techid. For example, dataid="3" finds the
                                // tech registered under 3, and if its techid is 7 it is stored as
                                // view[7]. An unknown dataid gives null and getTechid() throws.
                                // Two techs sharing a techid leave a single entry: the key keeps
                                // its first position and takes the newer tech.
                                viewTech = dataTechMap.get(Integer.parseInt(value));
                                view.put(viewTech.getTechid(), viewTech);

                                continue;
                            }

                            if (name.equals(techHideAttr)) {
                                // viewTech carries over from earlier elements, so if hide comes
                                // before dataid it lands on the previous techmodel's tech. It also
                                // changes the shared CurveTech itself, so every view that holds
                                // that tech sees it.
                                viewTech.setHide(Boolean.parseBoolean(value));
                            }
                        }
                    }
                    break;
            }
            try {
                // End tags and text have no case above, so nesting is taken only from the order of
                // start tags.
                eventType = parser.next();
            } catch (IOException | XmlPullParserException e) {
                AmLog.logException(e);
            }
        }
        return curveConfigs;
    }

    /**
     * Returns the live map held by the parser, not a copy.
     */
    public HashMap<Integer, CurveXmlConfig> getCurveConfigs() {
        return curveConfigs;
    }

    /**
     * Final because the constructor calls it, so a subclass cannot override it and run before its
     * own fields are set.
     */
    public final void loadConfig() {
        //获取要解析的资源
        InputStream stream = null;
        try {
            // The file is read from the application's assets, reached through
            // HexinApplication.hc().
            stream = HexinApplication.hc().getAssets().open("curve.xml");
            //准备一个实例化的PullParser
            XmlPullParser parser = Xml.newPullParser();
            //初始化pullParser
            parser.setInput(stream, null);
            //调用解析方法
            curveConfigs = parseCurveConfigs(parser);
        } catch (XmlPullParserException | IOException e) {
            AmLog.logException(e);
        } finally {
            // Closes the stream whether or not parsing succeeded; an error on close is swallowed.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
