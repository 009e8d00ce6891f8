/*
 * Keeps the generic type Map<String,Integer> so JsonParser can rebuild numSubmits.
 */
package quabedex.base;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
   Used for GSON parsing
*/
final class StringIntegerMapType extends TypeToken<Map<String,Integer>> {
    StringIntegerMapType(SurveyInfo obj) { }
}
