/*
 * Captures List<Coordinates> as a Gson type token so JSON can be parsed into that generic list.
 */
package quabedex.base;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quabedex.base.json.model.Coordinates;

final class CoordinatesTypeToken extends TypeToken<List<Coordinates>>
{

	CoordinatesTypeToken(OpenQCoordinate inChallenge){}

}
