// Stand-in for the server's query criteria: the module passes null, so it holds nothing.
package com.adventnet.ds.query;

public class Criteria {
}
