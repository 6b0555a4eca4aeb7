/*
 * Keeps dive session data as XML and plain files under one root folder on external storage. There
 * are two parallel trees: real sessions use System/Session.xml, and simulated ones sit under
 * SimLogs with their own System/Session.xml and one folder per dive. The create methods write a
 * Session.xml with Versions, Dive, Settings, Statistics, Winner and Status sections holding
 * defaults, and updateSessionXml rebuilds the sim file from AppSettings, DepthTables, WinnerState,
 * DiveCounters and a DiveRecord. The tag getters and setters read or change one child value, and
 * the restore methods copy stored values back into those static holders. Every member is static,
 * so setRootFolder must run before any path is built, and a create method must run before any
 * method that writes through the shared Transformer.
 */
package com.velvenor.depthmonitor.lite.decompression;

import android.os.Environment;
import android.util.Log;

import com.velvenor.depthmonitor.lite.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds no per-instance data; every caller shares the three static fields below, so all calls act
 * on the same root folder and the same transformer.
 */
public class SessionFileManager {

    /**
     * Base directory for every path built here, joined by string concatenation. Until
     * setRootFolder is called it is null, and concatenating a null File yields the text "null", so
     * paths would start with "null/".
     */
    private static File rootFolder;
    /**
     * Last value read from Environment.getExternalStorageState(). Most methods refresh it before
     * use, but writeDiveFile, deleteSessionFile and deleteSimSessionFile only read it, so their
     * check reflects whichever method last refreshed it.
     */
    private static String storageState;
    /**
     * Shared serializer used by every method that writes an XML document. Only createSessionXml
     * and createSimSessionXml assign it, so updateSessionXml and the two set tag methods depend on
     * one of those having run earlier in the process.
     */
    private static Transformer transformer = null;

    /**
     * Gets the text content of a child tag in a parent tag in folder session .xml file
     */
    public static String getFolderTagContent(String folderName, String parentTag, String childTag) {
        // Builds the per-folder file path from the folder name twice; for rootFolder "/r" and
        // folderName "D7" it gives "/r/D7/D7.xml".
        File xmlFile = new File(rootFolder + "/" + folderName + "/" + folderName + ".xml");
        // Refreshes the shared storage state so the mount check below uses the current value, not
        // one left by an earlier call.
        storageState = Environment.getExternalStorageState();

        String tagContent = "";

        // Returns the empty string without parsing when the file is missing or storage is not
        // mounted, so callers cannot tell this case apart from a missing tag or a parse error.
        if (!xmlFile.exists() || !Environment.MEDIA_MOUNTED.equals(storageState)) {
            Log.w("getTagContent: ", "Storage not writeable or xml does not exist " + childTag);
            Log.i("getTagContent", "tagContent not found!" + childTag);
            return tagContent;
        }

        // A new factory and builder are made on every call; nothing is cached between lookups, so
        // each call rereads the file from disk.
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder;

        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // Parses the whole file into memory even though only one value is needed; a malformed
            // file raises SAXException and ends up returning the empty string.
            Document document = documentBuilder.parse(xmlFile);

            // Uses the first element with the parent name anywhere in the document and then looks
            // only at its direct children. If no such element exists, item(0) is null and the
            // NullPointerException from getChildNodes is not caught by any handler below.
            NodeList nodeList = document.getElementsByTagName(parentTag).item(0).getChildNodes();

            // The child list also contains whitespace text nodes named "#text", which never equal
            // a tag name. Only element children can therefore match.
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);

                // Compares names exactly and case-sensitively, and returns the first matching
                // child's full text content right away.
                if (childTag.equals(node.getNodeName())) {
                    tagContent = node.getTextContent();
                    return tagContent;
                }
            }
        } catch (ParserConfigurationException parserConfigurationException) {
            Log.e("getTagContent", parserConfigurationException.toString());
            parserConfigurationException.printStackTrace();
        } catch (SAXException sAXException) {
            Log.e("getTagContent", sAXException.toString());
            sAXException.printStackTrace();
        } catch (IOException iOException) {
            Log.e("getTagContent", iOException.toString());
            iOException.printStackTrace();
        }

        // Reached when no child matched or when a parse exception was logged; both cases return
        // the empty string set before the try block.
        Log.i("getTagContent", "tagContent not found!" + childTag);

        return tagContent;
    }

    /**
     * Returns dive file path
     */
    public static String getDiveFilePath(String fileName, boolean isSimRecord) {
        // Sim records live one level deeper under SimLogs. For fileName "D7" this gives
        // "/r/SimLogs/D7/D7.dvp", or "/r/D7/D7.dvp" when isSimRecord is false. It builds only the
        // path and does not touch storage.
        if (isSimRecord) {
            return rootFolder + "/SimLogs/" + fileName + "/" + fileName + ".dvp";
        } else {
            return rootFolder + "/" + fileName + "/" + fileName + ".dvp";
        }
    }

    /**
     * Creates session XML file
     */
    public static void createSessionXml() {
        try {
            // The shared transformer is built before the existence check, so it is assigned even
            // when Session.xml already exists and the method returns early. Later writes by the
            // set tag methods rely on it.
            transformer = TransformerFactory.newInstance().newTransformer();
        } catch (TransformerConfigurationException transformerConfigurationException) {
            Log.e("createSystemXMLFile", transformerConfigurationException.toString());
            transformerConfigurationException.printStackTrace();
        } catch (TransformerFactoryConfigurationError transformerFactoryConfigurationError) {
            Log.e("createSystemXMLFile", transformerFactoryConfigurationError.toString());
            transformerFactoryConfigurationError.printStackTrace();
        }

        // The real session file sits in a System subfolder of the root. That folder has to exist
        // already, because nothing here creates it.
        File xmlFile = new File(rootFolder + "/System/Session.xml");
        storageState = Environment.getExternalStorageState();

        // Never overwrites an existing session file. It writes defaults only on first creation, so
        // stored settings and statistics survive later calls.
        if (xmlFile.exists() || !Environment.MEDIA_MOUNTED.equals(storageState)) {
            Log.w("createSystemXMLFile", "Storage not writeable or xmlFile already exists");
            return;
        }

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder;

        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();

            // Builds the document in memory from scratch. The root Session element holds the
            // sections in this order: versionNumber, Dive, Settings, Statistics, Winner and
            // Status.
            Element root = document.createElement("Session");
            document.appendChild(root);

            /**
             * Program version
             */
            Element versionNumber = document.createElement("versionNumber");
            // The version text comes from the app's string resources through DepthUtils.context,
            // so that context must be set before this runs. getSessionVersion reads this value
            // back.
            versionNumber.setTextContent(DepthUtils.context.getString(R.string.version));
            root.appendChild(versionNumber);

            /**
             * Dive information
             */
            Element diveRecord = document.createElement("Dive");
            root.appendChild(diveRecord);

            // The Dive section gets twenty children describing the current dive record. Their
            // names must match the ones updateSessionXml writes and getFolderTagContent or
            // getSimLogTagContent later look up.
            Element logFile = document.createElement("logFile");
            Element xmlFile2 = document.createElement("xmlFile");
            Element folder = document.createElement("folder");
            Element p0 = document.createElement("P0");
            Element timeInterval = document.createElement("timeInterval");
            Element modelPix1 = document.createElement("modelPix1");
            Element modelPix2 = document.createElement("modelPix2");
            Element modelPixLastTime = document.createElement("modelPixLastTime");
            Element startTime = document.createElement("startTime");
            Element number = document.createElement("number");
            Element numberInDay = document.createElement("numberInDay");
            Element timeSeconds = document.createElement("timeSeconds");
            Element maxDepth = document.createElement("maxDepth");
            Element avgDepth = document.createElement("avgDepth");
            Element totalDepth = document.createElement("totalDepth");
            Element maxTemp = document.createElement("maxTemp");
            Element minTemp = document.createElement("minTemp");
            Element avgTemp = document.createElement("avgTemp");
            Element totalTemp = document.createElement("totalTemp");
            Element cnsClock = document.createElement("cnsClock");

            // Unset file and model fields hold the four-character text "null", not an empty
            // element. Readers get that literal string back, not a Java null.
            logFile.setTextContent("null");
            xmlFile2.setTextContent("null");
            folder.setTextContent("null");
            p0.setTextContent("0");
            timeInterval.setTextContent("1");
            modelPix1.setTextContent("null");
            modelPix2.setTextContent("null");
            modelPixLastTime.setTextContent("0");
            startTime.setTextContent("0");
            number.setTextContent("0");
            numberInDay.setTextContent("0");
            timeSeconds.setTextContent("0");
            maxDepth.setTextContent("0.0");
            avgDepth.setTextContent("0.0");
            totalDepth.setTextContent("0.0");
            maxTemp.setTextContent("0.0");
            minTemp.setTextContent("0.0");
            avgTemp.setTextContent("0.0");
            totalTemp.setTextContent("0.0");
            cnsClock.setTextContent("0.0");

            // Append order fixes the order of elements in the file. The readers shown here find
            // children by name, so they do not depend on position.
            diveRecord.appendChild(logFile);
            diveRecord.appendChild(xmlFile2);
            diveRecord.appendChild(folder);
            diveRecord.appendChild(p0);
            diveRecord.appendChild(timeInterval);
            diveRecord.appendChild(modelPix1);
            diveRecord.appendChild(modelPix2);
            diveRecord.appendChild(modelPixLastTime);
            diveRecord.appendChild(startTime);
            diveRecord.appendChild(number);
            diveRecord.appendChild(numberInDay);
            diveRecord.appendChild(timeSeconds);
            diveRecord.appendChild(maxDepth);
            diveRecord.appendChild(avgDepth);
            diveRecord.appendChild(totalDepth);
            diveRecord.appendChild(maxTemp);
            diveRecord.appendChild(minTemp);
            diveRecord.appendChild(avgTemp);
            diveRecord.appendChild(totalTemp);
            diveRecord.appendChild(cnsClock);

            /**
             * App settings
             */
            Element settings = document.createElement("Settings");
            root.appendChild(settings);

            Element modelSelected1 = document.createElement("modelSelected1");
            Element modelSelected2 = document.createElement("modelSelected2");
            Element modelNameShort1 = document.createElement("modelNameShort1");
            Element modelNameShort2 = document.createElement("modelNameShort2");
            Element modelNameLong1 = document.createElement("modelNameLong1");
            Element modelNameLong2 = document.createElement("modelNameLong2");
            Element diveMode = document.createElement("diveMode");
            Element airBarValue = document.createElement("airBarValue");
            Element language = document.createElement("language");
            Element unit = document.createElement("unit");
            Element alarmDepth = document.createElement("alarmDepth");
            Element alarmTime = document.createElement("alarmTime");
            Element conservatism = document.createElement("conservatism");
            Element safetyStopEnabled = document.createElement("safetyStopEnabled");
            Element deepStopEnabled = document.createElement("deepStopEnabled");
            Element maxPpo2set = document.createElement("maxPpo2set");
            Element altitudeLevel = document.createElement("altitudeLevel");
            Element modulName = document.createElement("modulName");
            Element connectionType = document.createElement("connectionType");

            // Settings defaults, all stored as text. The restore methods later parse the numeric
            // ones with Integer.parseInt or Double.parseDouble, so each numeric default must stay
            // in a form those parsers accept, for example "1.4" for maxPpo2set.
            modelSelected1.setTextContent("1");
            modelSelected2.setTextContent("0");
            modelNameShort1.setTextContent("Nt");
            modelNameShort2.setTextContent("Disabled");
            modelNameLong1.setTextContent("Ne-Ox");
            modelNameLong2.setTextContent("Disabled");
            diveMode.setTextContent("1");
            airBarValue.setTextContent("32");
            language.setTextContent("1");
            unit.setTextContent("1");
            alarmDepth.setTextContent("0");
            alarmTime.setTextContent("0");
            conservatism.setTextContent("3");
            safetyStopEnabled.setTextContent("1");
            deepStopEnabled.setTextContent("0");
            maxPpo2set.setTextContent("1.4");
            altitudeLevel.setTextContent("1");
            // modulName is written with empty text. Reading it back gives the empty string, which
            // restore passes to AppSettings as is, without parsing.
            modulName.setTextContent("");
            connectionType.setTextContent("1");

            settings.appendChild(modelSelected1);
            settings.appendChild(modelSelected2);
            settings.appendChild(modelNameShort1);
            settings.appendChild(modelNameShort2);
            settings.appendChild(modelNameLong1);
            settings.appendChild(modelNameLong2);
            settings.appendChild(diveMode);
            settings.appendChild(airBarValue);
            settings.appendChild(language);
            settings.appendChild(unit);
            settings.appendChild(alarmDepth);
            settings.appendChild(alarmTime);
            settings.appendChild(conservatism);
            settings.appendChild(safetyStopEnabled);
            settings.appendChild(deepStopEnabled);
            settings.appendChild(maxPpo2set);
            settings.appendChild(altitudeLevel);
            settings.appendChild(modulName);
            settings.appendChild(connectionType);

            /**
             * Statistics
             */
            Element statistics = document.createElement("Statistics");
            root.appendChild(statistics);

            // Statistics reuses names also found under Dive (number, maxDepth, avgDepth,
            // totalDepth, maxTemp, minTemp, avgTemp, totalTemp). A lookup such as
            // getSessionTagContent("Statistics", "maxDepth") finds the right one only because it
            // first picks the parent element.
            Element number2 = document.createElement("number");
            Element maxDiveTimeSeconds = document.createElement("maxDiveTimeSeconds");
            Element avgDiveTimeSeconds = document.createElement("avgDiveTimeSeconds");
            Element totalDiveTimeSeconds = document.createElement("totalDiveTimeSeconds");
            Element maxDepth2 = document.createElement("maxDepth");
            Element avgDepth2 = document.createElement("avgDepth");
            Element totalDepth2 = document.createElement("totalDepth");
            Element maxTemp2 = document.createElement("maxTemp");
            Element minTemp2 = document.createElement("minTemp");
            Element avgTemp2 = document.createElement("avgTemp");
            Element totalTemp2 = document.createElement("totalTemp");
            Element totalTimeDivide = document.createElement("totalTimeDivide");

            number2.setTextContent("0");
            maxDiveTimeSeconds.setTextContent("0");
            avgDiveTimeSeconds.setTextContent("0");
            totalDiveTimeSeconds.setTextContent("0");
            maxDepth2.setTextContent("0");
            avgDepth2.setTextContent("0");
            totalDepth2.setTextContent("0");
            maxTemp2.setTextContent("0");
            // minTemp is the only Statistics default that is not zero. It is written as "999",
            // while every other statistic starts at "0".
            minTemp2.setTextContent("999");
            avgTemp2.setTextContent("0");
            totalTemp2.setTextContent("0");
            totalTimeDivide.setTextContent("0");

            statistics.appendChild(number2);
            statistics.appendChild(maxDiveTimeSeconds);
            statistics.appendChild(avgDiveTimeSeconds);
            statistics.appendChild(totalDiveTimeSeconds);
            statistics.appendChild(maxDepth2);
            statistics.appendChild(avgDepth2);
            statistics.appendChild(totalDepth2);
            statistics.appendChild(maxTemp2);
            statistics.appendChild(minTemp2);
            statistics.appendChild(avgTemp2);
            statistics.appendChild(totalTemp2);
            statistics.appendChild(totalTimeDivide);

            /**
             * Winner
             */
            Element winner = document.createElement("Winner");
            root.appendChild(winner);

            // The four Winner children start at "0". restoreAllSettings does not read this section
            // back; only updateSessionXml rewrites it, from WinnerState.
            Element winnerOfDiveTime = document.createElement("WinnerOfDiveTime");
            Element winnerOfMaxDepth = document.createElement("WinnerOfMaxDepth");
            Element winnerOfMaxTemp = document.createElement("WinnerOfMaxTemp");
            Element winnerOfMinTemp = document.createElement("WinnerOfMinTemp");

            winnerOfDiveTime.setTextContent("0");
            winnerOfMaxDepth.setTextContent("0");
            winnerOfMaxTemp.setTextContent("0");
            winnerOfMinTemp.setTextContent("0");

            winner.appendChild(winnerOfDiveTime);
            winner.appendChild(winnerOfMaxDepth);
            winner.appendChild(winnerOfMaxTemp);
            winner.appendChild(winnerOfMinTemp);

            /**
             * Status
             */
            Element status = document.createElement("Status");
            root.appendChild(status);

            Element firstModelLocked = document.createElement("firstModelLocked");
            Element secondModelLocked = document.createElement("secondModelLocked");
            Element decoViolationState = document.createElement("decoViolationState");
            Element violationExcExposure = document.createElement("violationExcExposure");
            Element violationMaxOpDepth = document.createElement("violationMaxOpDepth");
            Element violationMaxOpTime = document.createElement("violationMaxOpTime");
            Element violationErrModeTimer = document.createElement("violationErrModeTimer");
            // CedrFileCreated is the only Status child with text, "none", rather than a number.
            // The restore methods never parse it.
            Element cedrFileCreated = document.createElement("CedrFileCreated");

            firstModelLocked.setTextContent("0");
            secondModelLocked.setTextContent("0");
            decoViolationState.setTextContent("0");
            violationExcExposure.setTextContent("0");
            violationMaxOpDepth.setTextContent("0");
            violationMaxOpTime.setTextContent("0");
            violationErrModeTimer.setTextContent("0");
            cedrFileCreated.setTextContent("none");

            status.appendChild(firstModelLocked);
            status.appendChild(secondModelLocked);
            status.appendChild(decoViolationState);
            status.appendChild(violationExcExposure);
            status.appendChild(violationMaxOpDepth);
            status.appendChild(violationMaxOpTime);
            status.appendChild(violationErrModeTimer);
            status.appendChild(cedrFileCreated);

            // Serializes the whole DOM to the target file using the transformer's default output
            // settings. The file is created here, and nothing is written before this point.
            DOMSource domSource = new DOMSource(document);
            StreamResult streamResult = new StreamResult(xmlFile);

            transformer.transform(domSource, streamResult);
            Log.i("createSessionXMLFile", "Session XML file is created");
        } catch (ParserConfigurationException parserConfigurationException) {
            Log.e("createSessionXMLFile", parserConfigurationException.toString());
            parserConfigurationException.printStackTrace();
        } catch (TransformerConfigurationException transformerConfigurationException) {
            Log.e("createSessionXMLFile", transformerConfigurationException.toString());
            transformerConfigurationException.printStackTrace();
        } catch (TransformerException transformerException) {
            Log.e("createSessionXMLFile", transformerException.toString());
            transformerException.printStackTrace();
        }
    }

    /**
     * Updates sim session xml file and dive xml file.
     */
    public static void updateSessionXml(DiveSession diveSession) {
        // The dive record supplies the file names used for the second output path and all of the
        // Dive section values.
        DiveRecord diveRecord = diveSession.getDiveRecord();
        // Only the sim tree is updated; the real System/Session.xml is not touched by this method.
        File xmlFile = new File(rootFolder + "/SimLogs/System/Session.xml");
        storageState = Environment.getExternalStorageState();

        // Joins folder and XML file name taken from the record, for example "/r/SimLogs/D7/D7.xml"
        // when the folder is "D7" and the file name is "D7.xml".
        File diveXmlFile = new File(rootFolder + "/SimLogs/" + diveRecord.getFolder() + "/" + diveRecord.getXmlFileName());

        // Writes nothing unless the sim Session.xml already exists, which normally means
        // createSimSessionXml ran first. The dive XML file is not checked, because the transformer
        // creates or replaces it.
        if (!xmlFile.exists() || !Environment.MEDIA_MOUNTED.equals(storageState)) {
            Log.w("updateXMLFile", "Storage not writeable");
            return;
        }

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder;

        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // Starts from a new empty document rather than parsing the existing file. Every value
            // below comes from memory, and whatever the old file held is fully replaced.
            Document document = documentBuilder.newDocument();

            Element root = document.createElement("Session");
            document.appendChild(root);

            /**
             * Program version
             */
            Element versionNumber = document.createElement("versionNumber");
            versionNumber.setTextContent(DepthUtils.context.getString(R.string.version));
            root.appendChild(versionNumber);

            /**
             * Dive information
             */
            Element diveRecordElement = document.createElement("Dive");
            root.appendChild(diveRecordElement);

            Element logFile = document.createElement("logFile");
            Element xmlFile2 = document.createElement("xmlFile");
            Element folder = document.createElement("folder");
            Element p0 = document.createElement("P0");
            Element timeInterval = document.createElement("timeInterval");
            Element modelPix1 = document.createElement("modelPix1");
            Element modelPix2 = document.createElement("modelPix2");
            Element modelPixLastTime = document.createElement("modelPixLastTime");
            Element startTime = document.createElement("startTime");
            Element number = document.createElement("number");
            Element numberInDay = document.createElement("numberInDay");
            Element timeSeconds = document.createElement("timeSeconds");
            Element maxDepth = document.createElement("maxDepth");
            Element avgDepth = document.createElement("avgDepth");
            Element totalDepth = document.createElement("totalDepth");
            Element maxTemp = document.createElement("maxTemp");
            Element minTemp = document.createElement("minTemp");
            Element avgTemp = document.createElement("avgTemp");
            Element totalTemp = document.createElement("totalTemp");
            Element cnsClock = document.createElement("cnsClock");

            // Copies the dive record's fields into the Dive section. Integers and doubles go
            // through toString, so a depth of 12.5 is written as "12.5".
            logFile.setTextContent(diveRecord.getLogFileName());
            xmlFile2.setTextContent(diveRecord.getXmlFileName());
            folder.setTextContent(diveRecord.getFolder());
            p0.setTextContent(Double.toString(diveRecord.getP0()));
            timeInterval.setTextContent(Integer.toString(diveRecord.getTimeInterval()));
            modelPix1.setTextContent(diveRecord.getModelPix1());
            modelPix2.setTextContent(diveRecord.getModelPix2());
            // modelPixLastTime holds the session date's toString() text. The create methods
            // instead write "0" here.
            modelPixLastTime.setTextContent(diveRecord.getSessionDate().toString());
            startTime.setTextContent(diveRecord.getStartTime());
            number.setTextContent(Integer.toString(diveRecord.getDiveNumber()));
            numberInDay.setTextContent(Integer.toString(diveRecord.getNumberInDay()));
            timeSeconds.setTextContent(Integer.toString(diveRecord.getSavedDiveTime()));
            maxDepth.setTextContent(Double.toString(diveRecord.getMaxDepth()));
            avgDepth.setTextContent(Double.toString(diveRecord.getAverageDepth()));
            totalDepth.setTextContent(Double.toString(diveRecord.getCumulativeDepth()));
            maxTemp.setTextContent(Double.toString(diveRecord.getMaxTemp()));
            minTemp.setTextContent(Double.toString(diveRecord.getMinTemp()));
            avgTemp.setTextContent(Double.toString(diveRecord.getAvgTemp()));
            totalTemp.setTextContent(Double.toString(diveRecord.getTotalTemp()));
            cnsClock.setTextContent(Double.toString(diveRecord.getCnsClock()));

            diveRecordElement.appendChild(logFile);
            diveRecordElement.appendChild(xmlFile2);
            diveRecordElement.appendChild(folder);
            diveRecordElement.appendChild(p0);
            diveRecordElement.appendChild(timeInterval);
            diveRecordElement.appendChild(modelPix1);
            diveRecordElement.appendChild(modelPix2);
            diveRecordElement.appendChild(modelPixLastTime);
            diveRecordElement.appendChild(startTime);
            diveRecordElement.appendChild(number);
            diveRecordElement.appendChild(numberInDay);
            diveRecordElement.appendChild(timeSeconds);
            diveRecordElement.appendChild(maxDepth);
            diveRecordElement.appendChild(avgDepth);
            diveRecordElement.appendChild(totalDepth);
            diveRecordElement.appendChild(maxTemp);
            diveRecordElement.appendChild(minTemp);
            diveRecordElement.appendChild(avgTemp);
            diveRecordElement.appendChild(totalTemp);
            diveRecordElement.appendChild(cnsClock);

            /**
             * App settings
             */
            Element settings = document.createElement("Settings");
            root.appendChild(settings);

            Element modelSelected1 = document.createElement("modelSelected1");
            Element modelSelected2 = document.createElement("modelSelected2");
            Element modelNameShort1 = document.createElement("modelNameShort1");
            Element modelNameShort2 = document.createElement("modelNameShort2");
            Element modelNameLong1 = document.createElement("modelNameLong1");
            Element modelNameLong2 = document.createElement("modelNameLong2");
            Element diveMode = document.createElement("diveMode");
            Element airBarValue = document.createElement("airBarValue");
            // o2Percent appears only in files written by this method. A freshly created
            // Session.xml has no such child until the first update.
            Element o2Percent = document.createElement("o2Percent");
            Element language = document.createElement("language");
            Element unit = document.createElement("unit");
            Element alarmDepth = document.createElement("alarmDepth");
            Element alarmTime = document.createElement("alarmTime");
            Element conservatism = document.createElement("conservatism");
            Element safetyStopEnabled = document.createElement("safetyStopEnabled");
            Element deepStopEnabled = document.createElement("deepStopEnabled");
            Element maxPpo2set = document.createElement("maxPpo2set");
            Element altitudeLevel = document.createElement("altitudeLevel");
            Element modulName = document.createElement("modulName");
            Element connectionType = document.createElement("connectionType");

            // Settings values come from the static AppSettings holder, so the file shows whatever
            // settings are active at the moment of the call.
            modelSelected1.setTextContent(Integer.toString(AppSettings.getModelSelected1()));
            modelSelected2.setTextContent(Integer.toString(AppSettings.getModelSelected2()));
            modelNameShort1.setTextContent(AppSettings.getModelNameShort1());
            modelNameShort2.setTextContent(AppSettings.getModelNameShort2());
            modelNameLong1.setTextContent(AppSettings.getModelNameLong1());
            modelNameLong2.setTextContent(AppSettings.getModelNameLong2());
            diveMode.setTextContent(Integer.toString(AppSettings.getDiveMode()));
            airBarValue.setTextContent(Integer.toString(AppSettings.getAirBarValue()));
            o2Percent.setTextContent(Double.toString(AppSettings.getAirBarValue()));
            language.setTextContent(Integer.toString(AppSettings.getLanguage()));
            unit.setTextContent(Integer.toString(AppSettings.getUnit()));
            alarmDepth.setTextContent(Double.toString(AppSettings.getAlarmDepth()));
            alarmTime.setTextContent(Integer.toString(AppSettings.getAlarmTime()));
            conservatism.setTextContent(Integer.toString(AppSettings.getConservatism()));
            safetyStopEnabled.setTextContent(Integer.toString(AppSettings.getSafetyStopEnabled()));
            deepStopEnabled.setTextContent(Integer.toString(AppSettings.getDeepStopEnabled()));
            maxPpo2set.setTextContent(Double.toString(AppSettings.getMaxPpo2set()));
            altitudeLevel.setTextContent(Integer.toString(AppSettings.getAltitudeLevel()));
            modulName.setTextContent(AppSettings.getModulName());
            connectionType.setTextContent(Integer.toString(AppSettings.getConnectionType()));

            settings.appendChild(modelSelected1);
            settings.appendChild(modelSelected2);
            settings.appendChild(modelNameShort1);
            settings.appendChild(modelNameShort2);
            settings.appendChild(modelNameLong1);
            settings.appendChild(modelNameLong2);
            settings.appendChild(diveMode);
            settings.appendChild(airBarValue);
            settings.appendChild(o2Percent);
            settings.appendChild(language);
            settings.appendChild(unit);
            settings.appendChild(alarmDepth);
            settings.appendChild(alarmTime);
            settings.appendChild(conservatism);
            settings.appendChild(safetyStopEnabled);
            settings.appendChild(deepStopEnabled);
            settings.appendChild(maxPpo2set);
            settings.appendChild(altitudeLevel);
            settings.appendChild(modulName);
            settings.appendChild(connectionType);

            /**
             * Statistics
             */
            Element statistics = document.createElement("Statistics");
            root.appendChild(statistics);

            Element number2 = document.createElement("number");
            Element maxDiveTimeSeconds = document.createElement("maxDiveTimeSeconds");
            Element avgDiveTimeSeconds = document.createElement("avgDiveTimeSeconds");
            Element totalDiveTimeSeconds = document.createElement("totalDiveTimeSeconds");
            Element maxDepth2 = document.createElement("maxDepth");
            Element avgDepth2 = document.createElement("avgDepth");
            Element totalDepth2 = document.createElement("totalDepth");
            Element maxTemp2 = document.createElement("maxTemp");
            Element minTemp2 = document.createElement("minTemp");
            Element avgTemp2 = document.createElement("avgTemp");
            Element totalTemp2 = document.createElement("totalTemp");
            Element totalTimeDivide = document.createElement("totalTimeDivide");

            // Statistics come from DepthTables. The averages and depth or temperature totals are
            // written with Double.toString, so a value created as "0" becomes "0.0" after the
            // first update.
            number2.setTextContent(Integer.toString(DepthTables.getNumber()));
            maxDiveTimeSeconds.setTextContent(Integer.toString(DepthTables.getMaxDiveTimeSeconds()));
            avgDiveTimeSeconds.setTextContent(Double.toString(DepthTables.getAvgDiveTimeSeconds()));
            totalDiveTimeSeconds.setTextContent(Integer.toString(DepthTables.getTotalDiveTimeSeconds()));
            maxDepth2.setTextContent(Double.toString(DepthTables.getMaxDepth()));
            avgDepth2.setTextContent(Double.toString(DepthTables.getAvgDepth()));
            totalDepth2.setTextContent(Double.toString(DepthTables.getTotalDepth()));
            maxTemp2.setTextContent(Double.toString(DepthTables.getMaxTemp()));
            minTemp2.setTextContent(Double.toString(DepthTables.getMinTemp()));
            avgTemp2.setTextContent(Double.toString(DepthTables.getAvgTemp()));
            totalTemp2.setTextContent(Double.toString(DepthTables.getTotalTemp()));
            totalTimeDivide.setTextContent(Integer.toString(DepthTables.getTotalTimeDivide()));

            statistics.appendChild(number2);
            statistics.appendChild(maxDiveTimeSeconds);
            statistics.appendChild(avgDiveTimeSeconds);
            statistics.appendChild(totalDiveTimeSeconds);
            statistics.appendChild(maxDepth2);
            statistics.appendChild(avgDepth2);
            statistics.appendChild(totalDepth2);
            statistics.appendChild(maxTemp2);
            statistics.appendChild(minTemp2);
            statistics.appendChild(avgTemp2);
            statistics.appendChild(totalTemp2);
            statistics.appendChild(totalTimeDivide);

            /**
             * Winner
             */
            Element winner = document.createElement("Winner");
            root.appendChild(winner);

            Element winnerOfDiveTime = document.createElement("WinnerOfDiveTime");
            Element winnerOfMaxDepth = document.createElement("WinnerOfMaxDepth");
            Element winnerOfMaxTemp = document.createElement("WinnerOfMaxTemp");
            Element winnerOfMinTemp = document.createElement("WinnerOfMinTemp");

            // Winner values come from WinnerState as integers.
            winnerOfDiveTime.setTextContent(Integer.toString(WinnerState.getWinnerOfDiveTime()));
            winnerOfMaxDepth.setTextContent(Integer.toString(WinnerState.getWinnerOfMaxDepth()));
            winnerOfMaxTemp.setTextContent(Integer.toString(WinnerState.getWinnerOfMaxTemp()));
            winnerOfMinTemp.setTextContent(Integer.toString(WinnerState.getWinnerOfMinTemp()));

            winner.appendChild(winnerOfDiveTime);
            winner.appendChild(winnerOfMaxDepth);
            winner.appendChild(winnerOfMaxTemp);
            winner.appendChild(winnerOfMinTemp);

            /**
             * Status
             */
            Element status = document.createElement("Status");
            root.appendChild(status);

            // Elements are created here in a different order than in the create methods, but the
            // appends further down decide file order, and those match the create methods.
            Element decoViolationState = document.createElement("decoViolationState");
            Element firstModelLocked = document.createElement("firstModelLocked");
            Element secondModelLocked = document.createElement("secondModelLocked");
            Element violationExcExposure = document.createElement("violationExcExposure");
            Element violationMaxOpDepth = document.createElement("violationMaxOpDepth");
            Element violationMaxOpTime = document.createElement("violationMaxOpTime");
            Element violationErrModeTimer = document.createElement("violationErrModeTimer");
            Element cedrFileCreated = document.createElement("CedrFileCreated");

            // Status values come from DiveCounters. CedrFileCreated is copied as a string, so the
            // "none" default can be replaced with any text.
            firstModelLocked.setTextContent(Integer.toString(DiveCounters.getFirstModelLocked()));
            secondModelLocked.setTextContent(Integer.toString(DiveCounters.getSecondModelLocked()));
            decoViolationState.setTextContent(Integer.toString(DiveCounters.getDecoViolationState()));
            violationExcExposure.setTextContent(Integer.toString(DiveCounters.getViolationExcExposure()));
            violationMaxOpDepth.setTextContent(Integer.toString(DiveCounters.getViolationMaxOpDepth()));
            violationMaxOpTime.setTextContent(Integer.toString(DiveCounters.getViolationMaxOpTime()));
            violationErrModeTimer.setTextContent(Integer.toString(DiveCounters.getViolationErrModeTimer()));
            cedrFileCreated.setTextContent(DiveCounters.getCedrFileCreated());

            status.appendChild(firstModelLocked);
            status.appendChild(secondModelLocked);
            status.appendChild(decoViolationState);
            status.appendChild(violationExcExposure);
            status.appendChild(violationMaxOpDepth);
            status.appendChild(violationMaxOpTime);
            status.appendChild(violationErrModeTimer);
            status.appendChild(cedrFileCreated);

            // One DOM is written to two targets, the sim session file and the dive's own XML, so
            // both files hold identical content after a successful update.
            DOMSource domSource = new DOMSource(document);
            StreamResult streamResult = new StreamResult(xmlFile);
            StreamResult diveStreamResult = new StreamResult(diveXmlFile);

            // The session file is written first. If the dive file write fails, the session file is
            // already updated and the error is only logged.
            transformer.transform(domSource, streamResult);
            transformer.transform(domSource, diveStreamResult);
            Log.i("createSessionXMLFile", "SessionXML and diveXML are updated");
        } catch (ParserConfigurationException parserConfigurationException) {
            Log.e("updateXMLFile", parserConfigurationException.toString());
            parserConfigurationException.printStackTrace();
        } catch (TransformerConfigurationException transformerConfigurationException) {
            Log.e("updateXMLFile", transformerConfigurationException.toString());
            transformerConfigurationException.printStackTrace();
        } catch (TransformerException transformerException) {
            Log.e("updateXMLFile", transformerException.toString());
            transformerException.printStackTrace();
        }
    }

    /**
     * Sets root folder for session files
     */
    public static void setRootFolder(File file) {
        // Must be called before any other method here, because every path is built by
        // concatenating this value.
        rootFolder = file;
    }

    /**
     * Creates folder under the root folder
     */
    public static void createFolder(String folder) {
        // Refreshes storage state and creates nothing when external storage is not mounted.
        storageState = Environment.getExternalStorageState();

        if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
            Log.w("createFolder", "Storage not writeable");
            return;
        }

        // The folder is created directly under the root, for example "/r/D7", not under SimLogs.
        File diveFolder = new File(rootFolder + "/" + folder);

        // Checks existence first, so a second call with the same name only logs and does not try
        // mkdirs again. mkdirs also creates any missing parent folders.
        if (!diveFolder.exists()) {
            if (diveFolder.mkdirs()) {
                Log.i("createFolder", "Folder created: " + folder);
            } else {
                Log.w("createFolder", "Folder cannot be created: " + folder);
            }
        } else {
            Log.i("createFolder", "Folder already exists: " + folder);
        }
    }

    /**
     * Appends text to the sim dive's .dvp file, which is the same path getDiveFilePath(fileName,
     * true) returns. The mount check uses the stored storageState without refreshing it, so it
     * reflects the last method that queried storage.
     */
    public static void writeDiveFile(String fileName, String contentToWrite) {
        File diveFile;
        FileOutputStream fileOutputStream;
        OutputStreamWriter outputStreamWriter;

        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            // The file sits inside the dive's own SimLogs folder, so that folder must exist for
            // FileOutputStream to open the file. Otherwise FileNotFoundException is caught and
            // logged.
            diveFile = new File(rootFolder + "/SimLogs/" + fileName + "/" + fileName + ".dvp");

            try {
                // Append mode is on, so each call adds to the end and earlier content is kept. Two
                // calls writing "a" and then "b" leave "ab".
                fileOutputStream = new FileOutputStream(diveFile, true);
                outputStreamWriter = new OutputStreamWriter(fileOutputStream);
                outputStreamWriter.write(contentToWrite);
                // The writer buffers characters, and the close on the next line goes to the byte
                // stream, not the writer. Without this flush, buffered text would not reach the
                // file.
                outputStreamWriter.flush();
                fileOutputStream.close();
                Log.i("writeDiveFile", "Dive File is written");
            } catch (FileNotFoundException fileNotFoundException) {
                Log.e("SessionFileManager", fileNotFoundException.toString());
                fileNotFoundException.printStackTrace();
            } catch (IOException iOException) {
                Log.e("SessionFileManager", iOException.toString());
                iOException.printStackTrace();
            }
        } else {
            Log.i("writeDiveFile: ", "Storage not writeable");
        }
    }

    /**
     * Gets the text content of the tag in the session.xml file
     */
    public static String getSessionTagContent(String parentTag, String childTag) {
        // Reads from the real session file, System/Session.xml, unlike getSimSessionTagContent,
        // which uses the SimLogs copy.
        File xmlFile = new File(rootFolder + "/System/Session.xml");
        storageState = Environment.getExternalStorageState();

        String tagContent = "";

        // A missing file or unmounted storage gives the empty string. The restore methods pass
        // that straight to Integer.parseInt, which then throws NumberFormatException.
        if (!xmlFile.exists() || !Environment.MEDIA_MOUNTED.equals(storageState)) {
            Log.w("getTagContent: ", "Storage not writeable or Session.xml does not exist");
            return tagContent;
        }

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder;

        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(xmlFile);

            // Picks the first element named parentTag, then scans its direct children.
            // getSessionTagContent("Settings", "unit") on a fresh file returns "1". A parent name
            // that does not exist leads to an uncaught NullPointerException.
            NodeList nodeList = document.getElementsByTagName(parentTag).item(0).getChildNodes();

            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);

                if (childTag.equals(node.getNodeName())) {
                    tagContent = node.getTextContent();
                    // Breaking here and returning after the catch blocks gives the same result as
                    // the early return used in getFolderTagContent. This variant just logs nothing
                    // when the tag is not found.
                    break;
                }
            }
        } catch (ParserConfigurationException parserConfigurationException) {
            Log.e("getTagContent", parserConfigurationException.toString());
            parserConfigurationException.printStackTrace();
        } catch (SAXException sAXException) {
            Log.e("getTagContent", sAXException.toString());
            sAXException.printStackTrace();
        } catch (IOException iOException) {
            Log.e("getTagContent", iOException.toString());
            iOException.printStackTrace();
        }

        // Returns the empty string when no child matched or an exception was logged, and the found
        // text otherwise, which may itself be empty, as for modulName.
        return tagContent;
    }

    /**
     * Gets the text content of a child tag in a parent tag
     */
    public static String getSimLogTagContent(String fileName, String parentTag, String childTag) {
        // Same lookup as getFolderTagContent but inside SimLogs; for fileName "D7" it reads
        // "/r/SimLogs/D7/D7.xml". That is the path updateSessionXml writes when the record's
        // folder is "D7" and its XML name is "D7.xml".
        File xmlFile = new File(rootFolder + "/SimLogs/" + fileName + "/" + fileName + ".xml");
        storageState = Environment.getExternalStorageState();

        String tagContent = "";

        if (!xmlFile.exists() || !Environment.MEDIA_MOUNTED.equals(storageState)) {
            Log.w("getTagContent: ", "Storage not writeable or xml does not exist " + childTag);
            Log.i("getTagContent", "tagContent not found!" + childTag);
            return tagContent;
        }

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder;

        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(xmlFile);

            // The first parentTag element in the dive file is used. Because updateSessionXml
            // writes the full session layout into that file, names such as "Dive" or "Statistics"
            // are valid parents here.
            NodeList nodeList = document.getElementsByTagName(parentTag).item(0).getChildNodes();

            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);

                if (childTag.equals(node.getNodeName())) {
                    tagContent = node.getTextContent();
                    return tagContent;
                }
            }
        } catch (ParserConfigurationException parserConfigurationException) {
            Log.e("getTagContent", parserConfigurationException.toString());
            parserConfigurationException.printStackTrace();
        } catch (SAXException sAXException) {
            Log.e("getTagContent", sAXException.toString());
            sAXException.printStackTrace();
        } catch (IOException iOException) {
            Log.e("getTagContent", iOException.toString());
            iOException.printStackTrace();
        }

        Log.i("getTagContent", "tagContent not found!" + childTag);

        return tagContent;
    }

    /**
     * Create sim session xml file
     */
    public static void createSimSessionXml() {
        try {
            // As in createSessionXml, the shared transformer is replaced before the existence
            // check. Either create method therefore prepares later writes for both trees.
            transformer = TransformerFactory.newInstance().newTransformer();
        } catch (TransformerConfigurationException transformerConfigurationException) {
            Log.e("createSystemXMLFile", transformerConfigurationException.toString());
            transformerConfigurationException.printStackTrace();
        } catch (TransformerFactoryConfigurationError transformerFactoryConfigurationError) {
            Log.e("createSystemXMLFile", transformerFactoryConfigurationError.toString());
            transformerFactoryConfigurationError.printStackTrace();
        }

        // Targets the sim tree's own System folder under SimLogs, which must already exist for the
        // write to succeed.
        File xmlFile = new File(rootFolder + "/SimLogs/System/Session.xml");
        storageState = Environment.getExternalStorageState();

        // Leaves an existing sim session file untouched. copySessionToSimLogs and updateSessionXml
        // are the methods that change its content afterwards.
        if (xmlFile.exists() || !Environment.MEDIA_MOUNTED.equals(storageState)) {
            Log.w("createSystemXMLFile", "Storage not writeable or xmlFile already exists");
            return;
        }

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder;

        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();

            // Writes the same section layout and defaults as createSessionXml. A change to the
            // default schema must be made in both methods to keep the two trees consistent.
            Element root = document.createElement("Session");
            document.appendChild(root);

            /**
             * Program version
             */
            Element versionNumber = document.createElement("versionNumber");
            versionNumber.setTextContent(DepthUtils.context.getString(R.string.version));
            root.appendChild(versionNumber);

            /**
             * Dive information
             */
            Element dive = document.createElement("Dive");
            root.appendChild(dive);

            Element logFile = document.createElement("logFile");
            Element xmlFile2 = document.createElement("xmlFile");
            Element folder = document.createElement("folder");
            Element p0 = document.createElement("P0");
            Element timeInterval = document.createElement("timeInterval");
            Element modelPix1 = document.createElement("modelPix1");
            Element modelPix2 = document.createElement("modelPix2");
            Element modelPixLastTime = document.createElement("modelPixLastTime");
            Element startTime = document.createElement("startTime");
            Element number = document.createElement("number");
            Element numberInDay = document.createElement("numberInDay");
            Element timeSeconds = document.createElement("timeSeconds");
            Element maxDepth = document.createElement("maxDepth");
            Element avgDepth = document.createElement("avgDepth");
            Element totalDepth = document.createElement("totalDepth");
            Element maxTemp = document.createElement("maxTemp");
            Element minTemp = document.createElement("minTemp");
            Element avgTemp = document.createElement("avgTemp");
            Element totalTemp = document.createElement("totalTemp");
            Element cnsClock = document.createElement("cnsClock");

            logFile.setTextContent("null");
            xmlFile2.setTextContent("null");
            folder.setTextContent("null");
            p0.setTextContent("0");
            timeInterval.setTextContent("1");
            modelPix1.setTextContent("null");
            modelPix2.setTextContent("null");
            modelPixLastTime.setTextContent("0");
            startTime.setTextContent("0");
            number.setTextContent("0");
            numberInDay.setTextContent("0");
            timeSeconds.setTextContent("0");
            maxDepth.setTextContent("0.0");
            avgDepth.setTextContent("0.0");
            totalDepth.setTextContent("0.0");
            maxTemp.setTextContent("0.0");
            minTemp.setTextContent("0.0");
            avgTemp.setTextContent("0.0");
            totalTemp.setTextContent("0.0");
            cnsClock.setTextContent("0.0");

            dive.appendChild(logFile);
            dive.appendChild(xmlFile2);
            dive.appendChild(folder);
            dive.appendChild(p0);
            dive.appendChild(timeInterval);
            dive.appendChild(modelPix1);
            dive.appendChild(modelPix2);
            dive.appendChild(modelPixLastTime);
            dive.appendChild(startTime);
            dive.appendChild(number);
            dive.appendChild(numberInDay);
            dive.appendChild(timeSeconds);
            dive.appendChild(maxDepth);
            dive.appendChild(avgDepth);
            dive.appendChild(totalDepth);
            dive.appendChild(maxTemp);
            dive.appendChild(minTemp);
            dive.appendChild(avgTemp);
            dive.appendChild(totalTemp);
            dive.appendChild(cnsClock);

            /**
             * App settings
             */
            Element settings = document.createElement("Settings");
            root.appendChild(settings);

            Element modelSelected1 = document.createElement("modelSelected1");
            Element modelSelected2 = document.createElement("modelSelected2");
            Element modelNameShort1 = document.createElement("modelNameShort1");
            Element modelNameShort2 = document.createElement("modelNameShort2");
            Element modelNameLong1 = document.createElement("modelNameLong1");
            Element modelNameLong2 = document.createElement("modelNameLong2");
            Element diveMode = document.createElement("diveMode");
            Element airBarValue = document.createElement("airBarValue");
            Element language = document.createElement("language");
            Element unit = document.createElement("unit");
            Element alarmDepth = document.createElement("alarmDepth");
            Element alarmTime = document.createElement("alarmTime");
            Element conservatism = document.createElement("conservatism");
            Element safetyStopEnabled = document.createElement("safetyStopEnabled");
            Element deepStopEnabled = document.createElement("deepStopEnabled");
            Element maxPpo2set = document.createElement("maxPpo2set");
            Element altitudeLevel = document.createElement("altitudeLevel");
            Element modulName = document.createElement("modulName");
            Element connectionType = document.createElement("connectionType");

            modelSelected1.setTextContent("1");
            modelSelected2.setTextContent("0");
            modelNameShort1.setTextContent("Nt");
            modelNameShort2.setTextContent("Disabled");
            modelNameLong1.setTextContent("Ne-Ox");
            modelNameLong2.setTextContent("Disabled");
            diveMode.setTextContent("1");
            airBarValue.setTextContent("32");
            language.setTextContent("1");
            unit.setTextContent("1");
            alarmDepth.setTextContent("0");
            alarmTime.setTextContent("0");
            conservatism.setTextContent("3");
            safetyStopEnabled.setTextContent("1");
            deepStopEnabled.setTextContent("0");
            maxPpo2set.setTextContent("1.4");
            altitudeLevel.setTextContent("1");
            modulName.setTextContent("");
            connectionType.setTextContent("1");

            settings.appendChild(modelSelected1);
            settings.appendChild(modelSelected2);
            settings.appendChild(modelNameShort1);
            settings.appendChild(modelNameShort2);
            settings.appendChild(modelNameLong1);
            settings.appendChild(modelNameLong2);
            settings.appendChild(diveMode);
            settings.appendChild(airBarValue);
            settings.appendChild(language);
            settings.appendChild(unit);
            settings.appendChild(alarmDepth);
            settings.appendChild(alarmTime);
            settings.appendChild(conservatism);
            settings.appendChild(safetyStopEnabled);
            settings.appendChild(deepStopEnabled);
            settings.appendChild(maxPpo2set);
            settings.appendChild(altitudeLevel);
            settings.appendChild(modulName);
            settings.appendChild(connectionType);

            /**
             * Statistics
             */
            Element statistics = document.createElement("Statistics");
            root.appendChild(statistics);

            Element number2 = document.createElement("number");
            Element maxDiveTimeSeconds = document.createElement("maxDiveTimeSeconds");
            Element avgDiveTimeSeconds = document.createElement("avgDiveTimeSeconds");
            Element totalDiveTimeSeconds = document.createElement("totalDiveTimeSeconds");
            Element maxDepth2 = document.createElement("maxDepth");
            Element avgDepth2 = document.createElement("avgDepth");
            Element totalDepth2 = document.createElement("totalDepth");
            Element maxTemp2 = document.createElement("maxTemp");
            Element minTemp2 = document.createElement("minTemp");
            Element avgTemp2 = document.createElement("avgTemp");
            Element totalTemp2 = document.createElement("totalTemp");
            Element totalTimeDivide = document.createElement("totalTimeDivide");

            number2.setTextContent("0");
            maxDiveTimeSeconds.setTextContent("0");
            avgDiveTimeSeconds.setTextContent("0");
            totalDiveTimeSeconds.setTextContent("0");
            maxDepth2.setTextContent("0");
            avgDepth2.setTextContent("0");
            totalDepth2.setTextContent("0");
            maxTemp2.setTextContent("0");
            minTemp2.setTextContent("999");
            avgTemp2.setTextContent("0");
            totalTemp2.setTextContent("0");
            totalTimeDivide.setTextContent("0");

            statistics.appendChild(number2);
            statistics.appendChild(maxDiveTimeSeconds);
            statistics.appendChild(avgDiveTimeSeconds);
            statistics.appendChild(totalDiveTimeSeconds);
            statistics.appendChild(maxDepth2);
            statistics.appendChild(avgDepth2);
            statistics.appendChild(totalDepth2);
            statistics.appendChild(maxTemp2);
            statistics.appendChild(minTemp2);
            statistics.appendChild(avgTemp2);
            statistics.appendChild(totalTemp2);
            statistics.appendChild(totalTimeDivide);

            /**
             * Winner
             */
            Element winner = document.createElement("Winner");
            root.appendChild(winner);

            Element winnerOfDiveTime = document.createElement("WinnerOfDiveTime");
            Element winnerOfMaxDepth = document.createElement("WinnerOfMaxDepth");
            Element winnerOfMaxTemp = document.createElement("WinnerOfMaxTemp");
            Element winnerOfMinTemp = document.createElement("WinnerOfMinTemp");

            winnerOfDiveTime.setTextContent("0");
            winnerOfMaxDepth.setTextContent("0");
            winnerOfMaxTemp.setTextContent("0");
            winnerOfMinTemp.setTextContent("0");

            winner.appendChild(winnerOfDiveTime);
            winner.appendChild(winnerOfMaxDepth);
            winner.appendChild(winnerOfMaxTemp);
            winner.appendChild(winnerOfMinTemp);

            /**
             * Status
             */
            Element status = document.createElement("Status");
            root.appendChild(status);

            Element firstModelLocked = document.createElement("firstModelLocked");
            Element secondModelLocked = document.createElement("secondModelLocked");
            Element decoViolationState = document.createElement("decoViolationState");
            Element violationExcExposure = document.createElement("violationExcExposure");
            Element violationMaxOpDepth = document.createElement("violationMaxOpDepth");
            Element violationMaxOpTime = document.createElement("violationMaxOpTime");
            Element violationErrModeTimer = document.createElement("violationErrModeTimer");
            Element cedrFileCreated = document.createElement("CedrFileCreated");

            firstModelLocked.setTextContent("0");
            secondModelLocked.setTextContent("0");
            decoViolationState.setTextContent("0");
            violationExcExposure.setTextContent("0");
            violationMaxOpDepth.setTextContent("0");
            violationMaxOpTime.setTextContent("0");
            violationErrModeTimer.setTextContent("0");
            cedrFileCreated.setTextContent("none");

            status.appendChild(firstModelLocked);
            status.appendChild(secondModelLocked);
            status.appendChild(decoViolationState);
            status.appendChild(violationExcExposure);
            status.appendChild(violationMaxOpDepth);
            status.appendChild(violationMaxOpTime);
            status.appendChild(violationErrModeTimer);
            status.appendChild(cedrFileCreated);

            // Serializes the default document to SimLogs/System/Session.xml. Failures are only
            // logged, as in createSessionXml.
            DOMSource domSource = new DOMSource(document);
            StreamResult streamResult = new StreamResult(xmlFile);

            transformer.transform(domSource, streamResult);
            Log.i("createSessionXMLFile", "Session XML file is created");
        } catch (ParserConfigurationException parserConfigurationException) {
            Log.e("createSessionXMLFile", parserConfigurationException.toString());
            parserConfigurationException.printStackTrace();
        } catch (TransformerConfigurationException transformerConfigurationException) {
            Log.e("createSessionXMLFile", transformerConfigurationException.toString());
            transformerConfigurationException.printStackTrace();
        } catch (TransformerException transformerException) {
            Log.e("createSessionXMLFile", transformerException.toString());
            transformerException.printStackTrace();
        }
    }

    /**
     * Creates a folder under SimLogs without checking existence first. mkdirs returns false when
     * the directory is already there, and it also creates SimLogs itself if that is missing.
     */
    public static void createSimFolder(String directory) {
        storageState = Environment.getExternalStorageState();

        if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
            Log.w("createSimFolder", "Storage not writeable");
            return;
        }

        // For directory "D7" the folder is "/r/SimLogs/D7", which is the folder writeDiveFile,
        // getSimLogTagContent and deleteDive expect.
        File diveFolder = new File(rootFolder + "/SimLogs/" + directory);

        if (diveFolder.mkdirs()) {
            Log.i("createSimFolder", "Folder created: " + directory);
        } else {
            Log.w("createSimFolder", "Folder cannot be created: " + directory);
        }
    }

    /**
     * Gets the text content of the tag in the sim session.xml file
     */
    public static String getSimSessionTagContent(String parentTag, String childTag) {
        // Same lookup as getSessionTagContent, but reads the sim session file that
        // updateSessionXml rewrites, so it reflects the last sim update rather than the real
        // session.
        File xmlFile = new File(rootFolder + "/SimLogs/System/Session.xml");
        storageState = Environment.getExternalStorageState();

        String tagContent = "";

        if (!xmlFile.exists() || !Environment.MEDIA_MOUNTED.equals(storageState)) {
            Log.w("getTagContent: ", "Storage not writeable or Session.xml does not exist");
            return tagContent;
        }

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder;

        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(xmlFile);

            // Takes the first element with the parent name. In a file written by updateSessionXml,
            // the Settings parent also contains o2Percent, which a freshly created file lacks.
            NodeList nodeList = document.getElementsByTagName(parentTag).item(0).getChildNodes();

            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);

                if (childTag.equals(node.getNodeName())) {
                    tagContent = node.getTextContent();
                    break;
                }
            }
        } catch (ParserConfigurationException parserConfigurationException) {
            Log.e("getTagContent", parserConfigurationException.toString());
            parserConfigurationException.printStackTrace();
        } catch (SAXException sAXException) {
            Log.e("getTagContent", sAXException.toString());
            sAXException.printStackTrace();
        } catch (IOException iOException) {
            Log.e("getTagContent", iOException.toString());
            iOException.printStackTrace();
        }

        return tagContent;
    }

    /**
     * Copies session.xml file from real dive folder to sim dive folder.
     */
    public static void copySessionToSimLogs() {
        // Overwrites the sim session file with the real one byte for byte, so the sim tree starts
        // from the real session's current settings and statistics.
        File destination = new File(rootFolder + "/SimLogs/System/Session.xml");
        storageState = Environment.getExternalStorageState();

        File source = new File(rootFolder + "/System/Session.xml");

        // Copies only when the sim file already exists and storage is mounted; otherwise no copy
        // happens. The source is not checked here, so a missing source raises
        // FileNotFoundException, which is printed.
        if (destination.exists() && Environment.MEDIA_MOUNTED.equals(storageState)) {
            try {
                InputStream in = new FileInputStream(source);
                OutputStream out = new FileOutputStream(destination);

                // Copies in 1024-byte chunks until read returns -1. A 2500-byte file is written as
                // 1024, 1024 and 452 bytes, and the loop then stops.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
            } catch (FileNotFoundException fileNotFoundException) {
                fileNotFoundException.printStackTrace();
            } catch (IOException iOException) {
                iOException.printStackTrace();
            }
        }
        Log.i("COPY:", "File copied!!");
    }

    /**
     * Deletes dive file, folder xml file, png file (if exists) and the folder
     */
    public static void deleteDive(String fileName) {
        // Acts only on the sim tree. For "D7" it targets folder "/r/SimLogs/D7" and files named
        // D7.dvp, D7.png and D7.xml inside it.
        File folder = new File(rootFolder + "/SimLogs/" + fileName);
        File diveFile = new File(rootFolder + "/SimLogs/" + fileName + "/" + fileName + ".dvp");
        File pngFile = new File(rootFolder + "/SimLogs/" + fileName + "/" + fileName + ".png");
        File xmlFile = new File(rootFolder + "/SimLogs/" + fileName + "/" + fileName + ".xml");

        // Files are deleted before the folder because File.delete removes a directory only when it
        // is empty. The return values are ignored, so a failed delete is silent.
        diveFile.delete();

        if (pngFile.exists()) {
            pngFile.delete();
        }

        xmlFile.delete();
        // Succeeds only if the three files were the folder's only contents. Any other file left
        // inside keeps the folder in place without notice.
        folder.delete();
    }

    /**
     * Sets the text content of the tag in the session.xml file
     */
    public static void setSessionTagContent(String parentTag, String childTag, String value) {
        // Changes one value in the real session file by parsing it, editing the DOM and writing
        // the whole document back through the shared transformer.
        File xmlFile = new File(rootFolder + "/System/Session.xml");
        storageState = Environment.getExternalStorageState();

        if (!xmlFile.exists() || !Environment.MEDIA_MOUNTED.equals(storageState)) {
            Log.w("setTagContent: ", "Storage not writeable or Session.xml does not exist");
            return;
        }

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder;

        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(xmlFile);

            // As with the getters, the first element named parentTag is used, and a missing parent
            // throws an uncaught NullPointerException.
            NodeList nodeList = document.getElementsByTagName(parentTag).item(0).getChildNodes();

            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);

                if (childTag.equals(node.getNodeName())) {
                    // Replaces all text of the first matching child. Setting ("Settings", "unit",
                    // "2") turns the unit element's text from "1" into "2".
                    node.setTextContent(value);

                    DOMSource domSource = new DOMSource(document);
                    StreamResult streamResult = new StreamResult(xmlFile);

                    // Uses the transformer assigned by a create method, so one of those must have
                    // run in this process before any set call.
                    transformer.transform(domSource, streamResult);
                    Log.i("setTagContent", childTag + " is set: " + value);
                    // Returns after the first match, so the file is rewritten at most once per
                    // call. When no child matches, the file is left unchanged and nothing is
                    // logged.
                    return;
                }
            }
        } catch (ParserConfigurationException parserConfigurationException) {
            Log.e("setTagContent", parserConfigurationException.toString());
            parserConfigurationException.printStackTrace();
        } catch (SAXException sAXException) {
            Log.e("setTagContent", sAXException.toString());
            sAXException.printStackTrace();
        } catch (IOException iOException) {
            Log.e("setTagContent", iOException.toString());
            iOException.printStackTrace();
        } catch (TransformerConfigurationException transformerConfigurationException) {
            Log.e("setTagContent", transformerConfigurationException.toString());
            transformerConfigurationException.printStackTrace();
        } catch (TransformerException transformerException) {
            Log.e("setTagContent", transformerException.toString());
            transformerException.printStackTrace();
        }
    }

    /**
     * Deletes session xml file
     */
    public static void deleteSessionFile() {
        // Uses the stored storageState without refreshing it. The result of delete is ignored.
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            new File(rootFolder + "/System/Session.xml").delete();
        }
    }

    /**
     * Sets the text content of the tag in the session.xml file for sim folder
     */
    public static void setSimSessionTagContent(String parentTag, String childTag, String value) {
        // Same edit-and-rewrite steps as setSessionTagContent, but on the sim session file. A
        // later updateSessionXml rebuilds this file from memory and replaces any value set here.
        File xmlFile = new File(rootFolder + "/SimLogs/System/Session.xml");
        storageState = Environment.getExternalStorageState();

        if (!xmlFile.exists() || !Environment.MEDIA_MOUNTED.equals(storageState)) {
            Log.w("setTagContent: ", "Storage not writeable or Session.xml does not exist");
            return;
        }

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder;

        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(xmlFile);

            NodeList nodeList = document.getElementsByTagName(parentTag).item(0).getChildNodes();

            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);

                if (childTag.equals(node.getNodeName())) {
                    node.setTextContent(value);

                    DOMSource domSource = new DOMSource(document);
                    StreamResult streamResult = new StreamResult(xmlFile);

                    transformer.transform(domSource, streamResult);
                    Log.i("setTagContent", childTag + " is set: " + value);
                    return;
                }
            }
        } catch (ParserConfigurationException parserConfigurationException) {
            Log.e("setTagContent", parserConfigurationException.toString());
            parserConfigurationException.printStackTrace();
        } catch (SAXException sAXException) {
            Log.e("setTagContent", sAXException.toString());
            sAXException.printStackTrace();
        } catch (IOException iOException) {
            Log.e("setTagContent", iOException.toString());
            iOException.printStackTrace();
        } catch (TransformerConfigurationException transformerConfigurationException) {
            Log.e("setTagContent", transformerConfigurationException.toString());
            transformerConfigurationException.printStackTrace();
        } catch (TransformerException transformerException) {
            Log.e("setTagContent", transformerException.toString());
            transformerException.printStackTrace();
        }
    }

    /**
     * Deletes sim session file
     */
    public static void deleteSimSessionFile() {
        // Removes only the sim Session.xml, gated by the last stored storage state. The per-dive
        // folders under SimLogs are left as they are.
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            new File(rootFolder + "/SimLogs/System/Session.xml").delete();
        }
    }

    /**
     * Restores basic settings from session xml file
     */
    public static void restoreBasicSettings() {

        // Restores the model names and modulName as plain strings first. Those calls cannot fail
        // on empty input, unlike the parseInt calls below.
        AppSettings.setModelNameShort1((getSessionTagContent("Settings", "modelNameShort1")));
        AppSettings.setModelNameShort2((getSessionTagContent("Settings", "modelNameShort2")));
        AppSettings.setModelNameLong1((getSessionTagContent("Settings", "modelNameLong1")));
        AppSettings.setModelNameLong2((getSessionTagContent("Settings", "modelNameLong2")));


        /**
         * modulName
         */
        AppSettings.setModulName((getSessionTagContent("Settings", "modulName")));

        /**
         *Status
         */

        DiveCounters.setDecoViolationState(Integer.parseInt(getSessionTagContent("Status", "decoViolationState")));
        // Each Status value goes through Integer.parseInt, so an empty result from a missing file
        // or tag throws NumberFormatException, and the remaining setters after that point do not
        // run.
        DiveCounters.setFirstModelLocked(Integer.parseInt(getSessionTagContent("Status", "firstModelLocked")));
        DiveCounters.setSecondModelLocked(Integer.parseInt(getSessionTagContent("Status", "secondModelLocked")));
        DiveCounters.setViolationExcExposure(Integer.parseInt(getSessionTagContent("Status", "violationExcExposure")));
        DiveCounters.setViolationMaxOpDepth(Integer.parseInt(getSessionTagContent("Status", "violationMaxOpDepth")));
        DiveCounters.setViolationMaxOpTime(Integer.parseInt(getSessionTagContent("Status", "violationMaxOpTime")));
        DiveCounters.setViolationErrModeTimer(Integer.parseInt(getSessionTagContent("Status", "violationErrModeTimer")));
        // diveMode is the only numeric setting this reduced restore brings back. Everything else
        // in Settings and all of Statistics stay as they are in memory.
        AppSettings.setDiveMode(Integer.parseInt(getSessionTagContent("Settings", "diveMode")));

    }

    /**
     * Restores settings, status and statistics from session xml file
     */
    public static void restoreAllSettings() {
        /**
         * Settings
         */
        AppSettings.setUnit((Integer.parseInt(getSessionTagContent("Settings", "unit"))));
        // Settings are restored in a fixed order, and any parse failure stops the method at that
        // line. Everything before it has already been applied, and everything after it has not.
        AppSettings.setConservatism(Integer.parseInt(getSessionTagContent("Settings", "conservatism")));
        AppSettings.setSafetyStopEnabled((Integer.parseInt(getSessionTagContent("Settings", "safetyStopEnabled"))));
        AppSettings.setModelSelected1((Integer.parseInt(getSessionTagContent("Settings", "modelSelected1"))));
        AppSettings.setModelSelected2((Integer.parseInt(getSessionTagContent("Settings", "modelSelected2"))));
        AppSettings.setDeepStopEnabled((Integer.parseInt(getSessionTagContent("Settings", "deepStopEnabled"))));
        AppSettings.setDiveMode((Integer.parseInt(getSessionTagContent("Settings", "diveMode"))));
        AppSettings.setLanguage(Integer.parseInt(getSessionTagContent("Settings", "language")));
        AppSettings.setAltitudeLevel(Integer.parseInt(getSessionTagContent("Settings", "altitudeLevel")));
        AppSettings.setDiveMode((Integer.parseInt(getSessionTagContent("Settings", "diveMode"))));
        AppSettings.setAirBarValue((Integer.parseInt(getSessionTagContent("Settings", "airBarValue"))));
        // maxPpo2set and alarmDepth are parsed as doubles, so the stored "1.4" or "0" are both
        // accepted. Integer settings would reject a decimal such as "1.0".
        AppSettings.setMaxPpo2set((Double.parseDouble(getSessionTagContent("Settings", "maxPpo2set"))));
        AppSettings.setModelSelected1((Integer.parseInt(getSessionTagContent("Settings", "modelSelected1"))));
        AppSettings.setModelSelected2((Integer.parseInt(getSessionTagContent("Settings", "modelSelected2"))));
        AppSettings.setAlarmDepth((Double.parseDouble(getSessionTagContent("Settings", "alarmDepth"))));
        AppSettings.setAlarmTime((Integer.parseInt(getSessionTagContent("Settings", "alarmTime"))));

        AppSettings.setModelNameShort1((getSessionTagContent("Settings", "modelNameShort1")));
        AppSettings.setModelNameShort2((getSessionTagContent("Settings", "modelNameShort2")));
        AppSettings.setModelNameLong1((getSessionTagContent("Settings", "modelNameLong1")));
        AppSettings.setModelNameLong2((getSessionTagContent("Settings", "modelNameLong2")));

        /**
         * modulName
         */
        AppSettings.setModulName((getSessionTagContent("Settings", "modulName")));
        // connectionType is restored only here, not in restoreBasicSettings.
        AppSettings.setConnectionType((Integer.parseInt(getSessionTagContent("Settings", "connectionType"))));


        /**
         *Status
         */
        DiveCounters.setDecoViolationState(Integer.parseInt(getSessionTagContent("Status", "decoViolationState")));
        // Status restoration matches restoreBasicSettings, reading the same seven counters into
        // DiveCounters.
        DiveCounters.setFirstModelLocked(Integer.parseInt(getSessionTagContent("Status", "firstModelLocked")));
        DiveCounters.setSecondModelLocked(Integer.parseInt(getSessionTagContent("Status", "secondModelLocked")));
        DiveCounters.setViolationExcExposure(Integer.parseInt(getSessionTagContent("Status", "violationExcExposure")));
        DiveCounters.setViolationMaxOpDepth(Integer.parseInt(getSessionTagContent("Status", "violationMaxOpDepth")));
        DiveCounters.setViolationMaxOpTime(Integer.parseInt(getSessionTagContent("Status", "violationMaxOpTime")));
        DiveCounters.setViolationErrModeTimer(Integer.parseInt(getSessionTagContent("Status", "violationErrModeTimer")));

        /**
         * Statistics
         */
        DepthTables.setAvgDepth((Double.parseDouble(getSessionTagContent("Statistics", "avgDepth"))));
        // Statistics are looked up under the Statistics parent, so maxDepth and avgDepth here are
        // not confused with the Dive section's fields of the same name. The Dive and Winner
        // sections are not restored.
        DepthTables.setAvgDiveTimeSeconds((Double.parseDouble(getSessionTagContent("Statistics", "avgDiveTimeSeconds"))));
        DepthTables.setAvgTemp((Double.parseDouble(getSessionTagContent("Statistics", "avgTemp"))));
        DepthTables.setMaxDepth((Double.parseDouble(getSessionTagContent("Statistics", "maxDepth"))));
        DepthTables.setMaxDiveTimeSeconds((Integer.parseInt(getSessionTagContent("Statistics", "maxDiveTimeSeconds"))));
        DepthTables.setMaxTemp((Double.parseDouble(getSessionTagContent("Statistics", "maxTemp"))));
        DepthTables.setMinTemp((Double.parseDouble(getSessionTagContent("Statistics", "minTemp"))));
        DepthTables.setNumber((Integer.parseInt(getSessionTagContent("Statistics", "number"))));
        DepthTables.setTotalDepth((Double.parseDouble(getSessionTagContent("Statistics", "totalDepth"))));
        DepthTables.setTotalDiveTimeSeconds((Integer.parseInt(getSessionTagContent("Statistics", "totalDiveTimeSeconds"))));
        DepthTables.setTotalTemp((Double.parseDouble(getSessionTagContent("Statistics", "totalTemp"))));
        // totalTimeDivide is parsed as an integer. updateSessionXml writes it with
        // Integer.toString, so the value read back parses cleanly.
        DepthTables.setTotalTimeDivide((Integer.parseInt(getSessionTagContent("Statistics", "totalTimeDivide"))));
    }

    /**
     * Returns the versionNumber text from the real session file, or the empty string when the file
     * is missing, storage is unmounted or parsing fails.
     */
    public static String getSessionVersion() {
        File xmlFile = new File(rootFolder + "/System/Session.xml");
        storageState = Environment.getExternalStorageState();

        String tagContent = "";

        if (!xmlFile.exists() || !Environment.MEDIA_MOUNTED.equals(storageState)) {
            Log.w("checkVersion: ", "Storage not writeable or Session.xml does not exist");
            return tagContent;
        }

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder;

        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(xmlFile);

            // Finds the first versionNumber element anywhere in the document; the create and
            // update methods place it as the first child of Session. If none exists, item(0) is
            // null and the following call throws an uncaught NullPointerException.
            Node node = document.getElementsByTagName("versionNumber").item(0);

            if (node.getNodeName().equals("versionNumber")) {
                tagContent = node.getTextContent();
            }
        } catch (ParserConfigurationException parserConfigurationException) {
            Log.e("checkVersion", parserConfigurationException.toString());
            parserConfigurationException.printStackTrace();
        } catch (SAXException sAXException) {
            Log.e("checkVersion", sAXException.toString());
            sAXException.printStackTrace();
        } catch (IOException iOException) {
            Log.e("checkVersion", iOException.toString());
            iOException.printStackTrace();
        }

        // The returned text is what R.string.version held when the file was last created or
        // updated, so it can differ from the running app's current string.
        return tagContent;
    }

    /**
     * Returns the folder last passed to setRootFolder, or null before the first call.
     */
    public static File getRootFolder() {
        return rootFolder;
    }
}
