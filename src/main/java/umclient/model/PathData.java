/*
 * Holds a path as an ordered list of geographic points.
 */
package umclient.model;

import java.util.List;

public class PathData {
    public List<GeoPointData> points;
}
