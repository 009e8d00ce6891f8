/*
 * Keeps the generic type List<String> so JsonParser can rebuild shownQs.
 */
package quabedex.base;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
   Used for GSON parsing
*/
final class StringListType extends TypeToken<List<String>> {
    StringListType(SurveyInfo obj) { }
}
