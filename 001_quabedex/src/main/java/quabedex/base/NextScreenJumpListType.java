/*
 * Keeps the generic type List<NextScreenJump> so JsonParser can rebuild nextScreens from JSON.
 */
package quabedex.base;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quabedex.base.json.model.NextScreenJump;

/**
   Used for GSON parsing
*/
final class NextScreenJumpListType extends TypeToken<List<NextScreenJump>> {
    NextScreenJumpListType(SurveyInfo obj) { }
}
