/*
 * Turns an XML suggestions response into a list of strings and hands that list to the search
 * screen. parseXML builds a DOM parser that refuses DOCTYPE declarations and collects the data
 * attribute of each suggestion element in document order. It passes the list to the interface held
 * by the SusguestionListerner made in the constructor. A parse failure or a bad node ends the call
 * quietly with no callback.
 */
package com.allenor.musicplayer.net;

import android.content.Context;

import com.allenor.musicplayer.listener.SugestionsInterface;
import com.allenor.musicplayer.listener.SusguestionListerner;
import com.allenor.musicplayer.ui.activity.search.SearchActivity;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RequestSugestion{
    public Context context;
    public SusguestionListerner susguestionListerner;

    public RequestSugestion(Context context, SugestionsInterface sugestionsInterface) {
        this.context = context;
        susguestionListerner = new SusguestionListerner(sugestionsInterface);
    }

    public final void parseXML(String xml) {
        ArrayList<String> results;
        Document doc;
        try{
            results = new ArrayList<>();
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            try {
                // no DOCTYPE, so no external entities get resolved
                documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // parser does not know this feature
            }
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

            if (documentBuilder == null) {
                return;
            }
            doc = documentBuilder.parse(new InputSource(new StringReader(xml)));
            if(doc == null){
                return;
            }
        }catch (IOException | SAXException | ParserConfigurationException e){
            return;
        }
        SugestionsInterface sugestionsInterface;
        try {
            doc.getDocumentElement().normalize();

            // getElementsByTagName searches the whole tree, so suggestion elements at any depth
            // are included, in document order.
            NodeList nList = doc.getElementsByTagName("suggestion");

            for (int i = 0; i < nList.getLength(); i++) {
                Node node = nList.item(i);
                // Given a suggestion element with data set to abc, this adds "abc". An element
                // without a data attribute throws here, which is caught below and drops the whole
                // list, not just that entry.
                results.add(node.getAttributes().getNamedItem("data").getNodeValue());
            }
            sugestionsInterface = susguestionListerner.sugestionsInterface;
        } catch (Exception e) {
            return;
        }
        // This cast sits outside the try blocks, so the interface must be a SearchActivity or a
        // ClassCastException escapes parseXML.
        SearchActivity searchActivity = (SearchActivity) sugestionsInterface;
        try {
            // Any exception thrown by the screen's callback is swallowed.
            searchActivity.onSuccesSearch(results);
        } catch (Exception ignored) {
        }
    }
}
