package com.velvenor.depthmonitor.lite.decompression;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

public class DecoModel {
	// Aspects common to all decompression models
	public boolean tableMode;
	private int altitudeLevel;
	private int conservatism;
	public double nitrogenFraction;
	private double surfacePressure;
	private double surfaceOffset;
	
	// Aspects common to all algorithmic decompression models
	public int compartments;
	private double halfTimes[];
	private double mValues[];
	private double mSlopes[];
	private double initialPressures[];
	private double lastPressures[];
	private double tissuePressures[];
	private boolean gradientFactorsSet;
	private int gfLow, gfHigh;
	private double altMValues[];		// M-values before setGradientFactors adjusts mValues
	
	//B-GFx Only
	int deepestStop;					//Used for B-GFx stop calculations
	double gradientFactor;
	
	// Table mode stop tracking
	private double[] stopTimes;
		
	// Aspects common to all table decompression models
	public static BufferedReader tableReader;
	private String repetitiveGroup;
	private double accumulatedTime, timeStep, maxDepth, depthMeters;
	private int noDecoLimit;
	private double factor;
	private boolean ascentDone, stopStarted;
	
	
	// Init method
	public DecoModel(String modelName, double nitrogenFractionIn, int altitudeLevelIn, int conservatismIn) {
		// Table stop tracking initializations
		stopTimes = null;
		depthMeters = 0.0;
		ascentDone = false;
		// Special algorithmic model initializations
		conservatism = conservatismIn;
		altitudeLevel = altitudeLevelIn;
		factor = 0.909;
		// Special table initializations
		tableMode = false;
		repetitiveGroup = "0";
		accumulatedTime = 0;
		timeStep = 0;
		noDecoLimit = 199;
		maxDepth = 0;
		// Special algorithmic model initializations
		gradientFactorsSet = false;
		gfLow = 0;
		gfHigh = 0;
		surfacePressure = 33.0;
		// Surface pressure and M-value tables are pre-scaled for altitude levels 2 and 3 by the same
		// factors used for surfaceOffset.
		if (altitudeLevel == 2) {
			surfacePressure = 33.0 * 0.826565567;
		} else if (altitudeLevel == 3) {
			surfacePressure = 33.0 * 0.751477469;
		}
		
		if (modelName.equals("Ne-OX")) {
			compartments = 9;
			
			if (conservatism == 1) {
				halfTimes = new double[]{  5,  10,  20,  40,  80, 109, 187, 239, 305 };
				mValues =   new double[]{100,  82,  65,  53,  45,  44,  43,  42,  41 };
				mSlopes =   new double[]{1.80, 1.60, 1.50, 1.40, 1.30, 1.099, 1.0731, 1.0635, 1.0550};
			} else if (conservatism == 2) {
				halfTimes = new double[]{  5,  10,  20,  40,  80, 109, 187, 239, 305 };
				mValues =   new double[]{92,  75.44,  59.8,  48.76,  41.4,  40.48,  39.56,  38.64,  37.72 };
				mSlopes =   new double[]{1.80, 1.60, 1.50, 1.40, 1.30, 1.099, 1.0731, 1.0635, 1.0550};				
			} else {
				halfTimes = new double[]{  5,  10,  20,  40,  80, 109, 187, 239, 305 };
				mValues =   new double[]{85,  69.7,  55.25,  45.05,  38.25,  37.4,  36.55,  35.7,  34.85 };
				mSlopes =   new double[]{1.80, 1.60, 1.50, 1.40, 1.30, 1.099, 1.0731, 1.0635, 1.0550};
			}
			if (altitudeLevel == 2) {
				if (conservatism == 1) {
					mValues =   new double[]{82.6565, 67.7783, 53.7267, 43.8079, 37.1954, 36.3688, 35.5423, 34.7157, 33.8891 };
				} else if (conservatism == 2) {
					mValues =   new double[]{76.044, 62.3561, 49.4286, 40.3033, 34.2198, 33.4593, 32.6989, 31.9384, 31.178 };
				} else {
					mValues =   new double[]{70.258, 57.6116, 45.6677, 37.2367, 31.6161, 30.9135, 30.2109, 29.5083, 28.8058 };
				}							 
			} else if (altitudeLevel == 3) {
				if (conservatism == 1) {
					mValues =   new double[]{75.1477, 61.6211, 48.846, 39.8283, 33.8164, 33.065, 32.3135, 31.562, 30.8105 };
				} else if (conservatism == 2) {
					mValues =   new double[]{69.1359, 56.6914, 44.9383, 36.642, 31.1111, 30.4198, 29.7284, 29.037, 28.3457 };
				} else {
					mValues =   new double[]{65.3785, 53.6104, 42.496, 34.6506, 29.4203, 28.7665, 28.1127, 27.4589, 26.8052 };
				}	
			}	
			
			initialPressures = new double[]{ 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 };
			lastPressures = new double[]{ 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 };
			tissuePressures = new double[]{ 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 };
		} else if (modelName.equals("B-GFx")) {
			compartments = 17;
			deepestStop = 0;
			gradientFactor = 0;
			halfTimes = new double[]{  4,  5,  8.0,  12.5,  18.5, 27,  38.3, 54.3, 77, 109, 146, 187, 239, 305, 390, 498, 635};
			altMValues =   new double[]{106.3, 97.25, 83.2, 73.8, 66.8, 60.8, 55.6, 52.3, 50.04, 48.5, 47.09, 46.15, 45.01, 44.05, 43.09, 42.38, 41.70};
			mValues =   new double[]{106.3, 97.25, 83.2, 73.8, 66.8, 60.8, 55.6, 52.3, 50.04, 48.5, 47.09, 46.15, 45.01, 44.05, 43.09, 42.38, 41.70};
			mSlopes = new double[]   { 1.98, 1.795, 1.536, 1.385, 1.279, 1.232, 1.186, 1.151, 1.122, 1.100, 1.085, 1.074, 1.064, 1.056, 1.048, 1.042, 1.036 };
			initialPressures = new double[]{ 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 };
			lastPressures = new double[]{ 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 };
			tissuePressures = new double[]{ 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 , 26.07 };
			
			// setGradientFactors scales mValues in place, so it must run after mValues is filled.
			// altMValues keeps the unscaled copy that the ceiling code reads.
			if (conservatism == 1)
				setGradientFactors(90, 90);
			else if (conservatism == 2)
				setGradientFactors(65, 85);
			else if (conservatism == 3)
				setGradientFactors(60, 80);
		} else if (modelName.equals("Table")) {
			try {
				DepthUtils.openAssetStream();
				tableReader = new BufferedReader( DepthUtils.tableStreamReader, 10000 );
				tableReader.mark(10000);
				tableMode = true;
				accumulatedTime = 0;
				if (altitudeLevel == 1) {
					factor = 0.909;
				} else if (altitudeLevel == 2) {
					factor = 0.826;
				} else {
					factor = 0.751;
				}
			} catch (Exception e) {
				Log.e("Deco", "send file to bufferedreader");
				e.printStackTrace();
			}
		} else if (modelName.equals("Continuous")) {
			compartments = 60;
			
			halfTimes = new double[compartments];
			mValues = new double[compartments];
			mSlopes = new double[compartments];
			initialPressures = new double[compartments];
			lastPressures = new double[compartments];
			tissuePressures = new double[compartments];
			
			for (int i = 0; i < compartments; i++) {
				halfTimes[i] = i+1;
				mValues[i] = Math.pow(halfTimes[i], -0.25708) * Math.pow(2.71828183, 4.7593);
				mSlopes[i] = 1.0;
				
				initialPressures[i] = 26.07;
				tissuePressures[i] = 26.07;
				lastPressures[i] = 26.07;
				
			}
		}
		
		nitrogenFraction = nitrogenFractionIn;
		// Ne-OX rescales the surface offset by altitude level and starts all tissues at it. The other
		// models keep their fixed 26.07 start.
		surfaceOffset = 33.0*nitrogenFraction;

		if (modelName.equals("Ne-OX")) {
			if (altitudeLevel == 1) {
				surfaceOffset *= 1.0;
			} else if (altitudeLevel == 2) {
				surfaceOffset *= 0.826565567;
			} else if (altitudeLevel == 3) {
				surfaceOffset *= 0.751477469;
			}
			for (int i = 0; i < compartments; i++) {
				initialPressures[i] = surfaceOffset;
				lastPressures[i] = surfaceOffset;
				tissuePressures[i] = surfaceOffset;
			}
		}
		stopStarted = false;
	}

	// Internal helper functions
	private double timeToPressure(double pressure, double compareTo, double currentPressure, double halfTime) {
		// Inverse of pressureAfter: the minutes for a tissue at currentPressure, exposed to
		// compareTo, to reach pressure. 0.69314 is ln 2, so the result scales with halfTime. It
		// gives NaN or a negative value unless pressure lies between currentPressure and
		// compareTo.
		return (-Math.log((compareTo-pressure)/(compareTo-currentPressure))*halfTime/0.69314);
	}
	
	public static void closeTableReader() {
		// Cleanup resources
		try {
			tableReader.close();
		} catch (IOException e) {
			Log.e("Deco", e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Exponential loading toward newPressure. With halfTime 5 and time 5, the tissue closes half
	 * the gap: from 26.07 toward 66.07 it ends at 46.07.
	 */
	private double pressureAfter(double oldPressure, double newPressure, double halfTime, double time) {
		// Calculate saturation or desaturation part, P = Pin + (Pout - Pin)*(1/e^(kt))     k = .69314/half time are in minutes
		return ((oldPressure + ((newPressure - oldPressure) * (1 - Math.exp(-0.69314 / halfTime * time)))));
	}

	/**
	 * Turns a depth into the shallowest depth whose pressure, times 0.79, is not exceeded, on the
	 * 33 offset scale. Example: depth 33 at nitrogen fraction 1 gives 66/0.79 - 33 = 50.54. Rounding
	 * mode 1 truncates this to 50; any other mode rounds it up to 51.
	 */
	private int equivalentAirDepth(double depthOfDive, double nitrogenFraction) {
		if (AppSettings.getRoundingMode() == 1) {
			return (int)((depthOfDive+33.0)*nitrogenFraction/0.79 - 33.0);
		} else {
			return (int) Math.ceil((depthOfDive+33.0)*nitrogenFraction/0.79 - 33.0);
		}
	}
	
	/**
	 * Minutes a compartment can stay at Pamb before its pressure reaches M. When Pamb is below M
	 * the tissue can never reach M, so 199 serves as the "unlimited" value.
	 */
	private double timeForTissue(double halfTime, double M, double PT, double Pamb) {
		if (Pamb < M)
			return 199.0;
		// Dividing by log(e) is a division by about 1, so this is -halfTime/ln2 * ln(1 -
		// (M-PT)/(Pamb-PT)).
		return -(halfTime/.69314)*(Math.log(1-((M-PT)/(Pamb-PT)))/Math.log(2.71828182));
	}

	public int lookupNoDecoTime(double maxDepthIn) {
		int noDecoTime = 0;

		try {
			// Loop over all lines until the requested depth is reached and store
			// the contents of its no-deco time field
			tableReader.reset();
			String line = tableReader.readLine();
			String fields[];
			// Rows are ascending by depth. The first depth greater than maxDepthIn gives the
			// no-deco time, and 0 is returned if none is found.
			while (!line.equals("<end>")) {
				line = tableReader.readLine();
				fields = line.split(",");
				if (line.equals("<end>"))
					break;
				if (maxDepthIn < Integer.parseInt(fields[0].trim())) {
					noDecoTime = Integer.parseInt(fields[1].trim());
					break;
				}
			}
		} catch (IOException e) {
			Log.e("Deco/GetNoDecoTable", "Error\n" + e.toString());
			e.printStackTrace();
		}

		return noDecoTime;
	}
	
	private double [] readDecoStops() throws DataException {
		double [] decoStopTimes = null;
		boolean exceptional = false;
		
		
		try {
			// Reset table to the start
			tableReader.reset();

			// Find where decostops table starts
			String lineT = tableReader.readLine();
			while (!"[DECOSTOPS]".equals(lineT)) {
				lineT = tableReader.readLine();
			}
			
			// Select the correct base deco stop (depth)
			String line = tableReader.readLine();
			break1: while (!"<end>".equals(line)) {
				line = tableReader.readLine();
				String[] sFields = line.split(",");
				if ("<end>".equals(line)) {
					exceptional = true;
					break;
				}
				// Correct base deco stop because max depth is less than base deco stop depth
				if (equivalentAirDepth((maxDepth/nitrogenFraction), nitrogenFraction) < Integer.parseInt(sFields[0].trim())) {
					line = line.replace("\t", "");
					sFields = line.split(",");
					// Try each column of the depth row
					for (int j = 1; j < sFields.length; j++) {
						int slashIndex = sFields[j].indexOf('/');
						// Each cell reads as one leading character, a time limit up to the '/',
						// then the stop list. The list runs to one character before the end and is
						// split on ':', and each entry is an "a-b" pair whose part after '-' is
						// minutes.
						if (slashIndex > 1 && slashIndex <= sFields[j].length()) {
							// Check if there is enough time left on the base stop to just do the deco at that stop
								int resTime = 0;
								if (!repetitiveGroup.equals("0")) {
									resTime = getResidualNitrogenTime(repetitiveGroup, equivalentAirDepth((maxDepth/nitrogenFraction), nitrogenFraction));
								}
								// Use the first column whose time limit exceeds the elapsed time
								if (accumulatedTime + resTime < Integer.parseInt(sFields[j].substring(1, slashIndex))) {
									// Make sure to ascend farther if it is a higher conservatism
									if (conservatism == 1) {
											
									} else if (conservatism == 2) {
										j+=1;
									} else if (conservatism == 3) {
										j+=2;
									}
									// Prevent going over the size of the array
									if (j > sFields.length-2) {
										j = sFields.length-2;
									}
									slashIndex = sFields[j].indexOf('/');
									// At this point, the column has been verified to be good or j was reset to the last element i.e. the shallowest base stop
									// The stop list runs from after the slash up to the last character
									String [] temp = sFields[j].substring(slashIndex+1, sFields[j].length()-1).split(":");
									double [] parsedStops = new double[temp.length];
									for (int k = 0; k < temp.length; k++) {
										parsedStops[k] = 0.0;
									}
									for (int k = 0; k < temp.length; k++) {
										double stopMinutes;
										stopMinutes = Double.parseDouble(temp[k].split("-")[1]);
										// The stop list is stored reversed, so the cell's last
										// entry becomes element 0.
										parsedStops[temp.length - 1 - k] = stopMinutes;
									}
									decoStopTimes = parsedStops;
									break break1;
								} else if (j == sFields.length-2) {
									throw new DataException("Exceptional Exposure");
								}
						}
					}
				}
			} // End while 
		} catch (IOException e) {
			Log.e("Deco", e.toString());
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			Log.e("Deco", e.toString());
			e.printStackTrace();
			exceptional = true;
		}
		
		// If the stops have been set, all is good, and a properly formatted split has occurred
		if (exceptional == false) {
			return decoStopTimes;
		} else {
			throw new DataException("Exceptional Exposure");
		}
	}
	
	// Interface functions 
	public int getNoDecoTime(double ambientPress) throws DataException {
		int noDecoTime = 0;
		if(!tableMode) {
			double minTime = 9999.0;
			for (int i = 0; i < compartments; i++) {
				// Calculate how much time can be spent at current depth before violateing nodeco ascent criteria at current or deepest bottom time
				double tissueTime = timeForTissue(halfTimes[i], mValues[i], tissuePressures[i], ambientPress+surfaceOffset);
				if (tissueTime < minTime)
					minTime = tissueTime;
			}
			noDecoTime = (int) minTime;
		} else {
			int resTime = 0;
			if (!repetitiveGroup.equals("0")) {
				resTime = getResidualNitrogenTime(repetitiveGroup, equivalentAirDepth((maxDepth/nitrogenFraction), nitrogenFraction));
			}
			// Remaining no-decompression time, never below zero
			noDecoTime = (noDecoLimit - (int)(Math.ceil(accumulatedTime))) - resTime;
			if (noDecoTime < 0) {
				noDecoTime = 0;
			}
		}
		return noDecoTime;
	}
	public int setTissuePressures(String inTissuePressures) {
		boolean good = true;
		if (!tableMode) {
			String tissueValues[];
			tissueValues = inTissuePressures.split(",");
			int i = 0;
			// Assign tissue pressures
			try {
				for (i = 0; i < tissueValues.length; i++) {
					lastPressures[i] = Double.parseDouble(tissueValues[i].trim());
					tissuePressures[i] = Double.parseDouble(tissueValues[i].trim());
				}
			} catch (Exception e) {

			}
			// The count of parsed values must equal compartments and the values given. A parse
			// error or a surplus value stops the count early, and the values already parsed stay
			// assigned.
			if (i != compartments || i != tissueValues.length) {
				good = false;
			}
		} else {
			// In table mode the state string is the repetitive group letter, not pressures.
			repetitiveGroup = inTissuePressures;
		}
		if (good) {
			return 1;
		} else {
			return 0;
		}
	}	
	public int getResidualNitrogenTime(String letterGroup, double depth) throws DataException {
		int restime = 0;
		try {
			// Reset reader to the beginning
			tableReader.reset();

			String decoRead;
			String RNTfields [];
			String approxGroup = "";
			int columnIndex = 0;
			// Find the start of RNT tables
			decoRead = tableReader.readLine();
			while (!decoRead.equals("[RNT]")) {
				decoRead = tableReader.readLine();
			}
			// Get the letter groups and find the correct column
			decoRead = tableReader.readLine();
			decoRead = decoRead.replace("\t", "");
			String [] letterGroups = decoRead.split(",");
			// Scans header columns 1 to 16 for the group. If the group is not found, the column
			// ends at 16.
			while (!approxGroup.equals(letterGroup) && columnIndex < 16){
				columnIndex++;
				approxGroup = letterGroups[columnIndex];
			}
			while(!"<end>".equals(decoRead)) {
				decoRead = tableReader.readLine();
				RNTfields = decoRead.split(",");
					// If we get to the end of the table before finding the period of time without diving that fits in the range provided, depth is probably exceptional
					if ("<end>".equals(decoRead)) {
						throw new DataException("Exceptional Exposure");
					} else if (depth < Integer.parseInt(RNTfields[0].trim())) {
						try {
		              	    restime = Integer.parseInt(RNTfields[columnIndex].trim());
		              	} catch (Exception e) {
		              		
		              	}
					break;
				}
			}
		} catch (IOException e) {
			Log.e("Deco/GetResNitTimeAtFeetWithLetter", "Error\n" + e.toString());
			e.printStackTrace();
		}
		return restime;
	}
	/**
	 * Sums stop minutes as whole seconds, since compound assignment truncates each term to int,
	 * then rounds up to whole minutes. Stops 1.5 and 2.25 give 90 + 135 = 225 s, which is 3
	 * minutes plus a partial, so the result is 4. A null array sets -1, and integer division turns
	 * that into 0, so null and empty arrays both return 0.
	 */
	public int getStopTimeMinutes(double stopTimesArray[]) {
 		int stopTimeMinutes = 0;
  	    if ((stopTimesArray == null)) {
 		       stopTimeMinutes = -1;
 		 } else if (stopTimesArray.length > 0) {
 			for (int i = 0; i < stopTimesArray.length; i++) {
 				stopTimeMinutes += stopTimesArray[i]*60;
 			}
 		}
  	    
  	    // Truncate and add a minute if dropping seconds
  	    int tempTime = stopTimeMinutes / 60;
 		if ((stopTimeMinutes) > tempTime*60) {
 			stopTimeMinutes = tempTime+1;
 		} else {
 			stopTimeMinutes = tempTime;
 		
 		}
 		return stopTimeMinutes;
	}
	public String getStateString(int diveMinutes, double ambientPressure) {
		String stateString = "";

		if (tableMode == false) {
			stateString += Double.toString(tissuePressures[0]);
			for (int i = 1; i < compartments; i++) {
				stateString += "," + Double.toString(tissuePressures[i]);
			}
		} else {
			try {
				// Converts ambient pressure to a table depth with factor and then to an equivalent
				// air depth. An exceptional exposure leaves the empty string.
				stateString = getDiveLetter(equivalentAirDepth(ambientPressure / factor, nitrogenFraction), diveMinutes);
	        } catch (DataException e) {
	        // Keep the empty state on an exceptional exposure
	        }
		}
		return stateString;
	}
	public String getRepetitiveGroup(String letterGroup, int minutesOfSurfaceInterval) {
		// Return the incoming group if the interval is too short for the table
		String returnString = letterGroup;
 		// Check for valid residual nitrogen
		if (minutesOfSurfaceInterval >= 10) {
	 		// Declare major variables
	 		String decoRead, groupRow, selection;
	 		String [] RITfields;
	 		boolean end = false;
	 		// The leftmost group specified in the Repetitive Interval Table
	 		String [] RITGroups = new String[] {"Z", "O", "N", "M", "L", "K", "J", "I", "H", "G", "F", "E", "D", "C", "B", "A"};
	 		// Loop through the RIT to see see transision matches both surface interval criteria and selection (repetitive group)
			// corresponding to the incoming residual nitrogen to find the corresponding outgoing residual nitrogen
			try {
				// Reset reader to the beginning
				tableReader.reset();
	
				boolean surfaceCriteria = false;
				// Find the start of decompression criteria tables and set up initial variables
				decoRead = tableReader.readLine();
				
				surfaceCriteria = decoRead.equals("[SURFACE]");
				while (!surfaceCriteria) {
					decoRead = tableReader.readLine();
					surfaceCriteria = decoRead.equals("[SURFACE]");
				}
				decoRead = tableReader.readLine();
				groupRow = "";
				selection = "";
				end = decoRead.equals("<end>");
				while (!end && !selection.equals(letterGroup)) {
					groupRow = tableReader.readLine();
					RITfields = groupRow.split(",");
					selection = RITfields[0];
					end = groupRow.equals("<end>");
				}
				RITfields = groupRow.replace("\t", "").split(",");
				int maximumEndTime = 0;
				for (int i = 1; i < RITfields.length; i++) {
					// Each cell holds a start and an end time. Characters 1-2 are hours and 4-5
					// are minutes for the start; characters 7-8 and 10-11 are the same for the
					// end. For example, 1:30 to 3:00 becomes 90 to 180 minutes.
					if (RITfields[i].length() > 3) {
						// Transform hours and minutes into minutes
						int minimumStartTime = Integer.parseInt(RITfields[i].substring(1, 3))*60 + Integer.parseInt(RITfields[i].substring(4, 6));
						maximumEndTime = Integer.parseInt(RITfields[i].substring(7, 9))*60 + Integer.parseInt(RITfields[i].substring(10, 12));
						if ((minimumStartTime <= minutesOfSurfaceInterval) && (minutesOfSurfaceInterval <= maximumEndTime)) {
							returnString = RITGroups[i-1];
							return returnString;
						}
					}
				}
				// Past the last interval of the row, no residual nitrogen remains
				if (minutesOfSurfaceInterval > maximumEndTime) {
					returnString = "RESET";
					return returnString;
				}
		} catch (IOException e) {
			Log.e("Deco/GetRepetetiveLetterAfterDive", "Error\n" + e.toString());
			e.printStackTrace();
		}
			// Reached when no column matched and the interval is not past the row's last end time,
			// or after a read error.
			returnString = "X";
		}
		return returnString;
	}

	public void setGradientFactors(int low, int high) {
		gradientFactorsSet = true;
		gfLow = low;
		gfHigh = high;
		for (int i = 0; i < compartments; i++) {	
			// Pulls each M-value toward 33 by the high gradient factor. With m = 106.3 and 90, it
			// gives 33 + 73.3*0.9 = 98.97. Repeated calls compound, because the already scaled
			// value is reused.
			mValues[i] = (33.0 + (mValues[i]-33.0)*high/100);
		}
		
	}
	
	// Updates the simulation for the given depth and passed minutes and returns whether decompression is required
	public boolean updateAndCheckDeco(double ambientPress, double timePassedMins) throws DataException { 
		if (!tableMode) {
			for (int i = 0; i < compartments; i++) {
				tissuePressures[i] = pressureAfter(lastPressures[i], ambientPress+surfaceOffset, halfTimes[i], timePassedMins);
				lastPressures[i] = tissuePressures[i];
			}
			// Iterate each compartment and if any one of them violates M-Value return true
			for (int i = 0; i < compartments; i++) {
				if (tissuePressures[i] > mValues[i])
					return true;
			}
			return false;
		} else {
			
			// Table depths are scaled by the altitude factor, such as 0.909, and the deepest
			// value seen is kept for all later lookups.
			ambientPress = ambientPress/factor;
			accumulatedTime += timePassedMins;
			timeStep = timePassedMins;
			maxDepth = (ambientPress > maxDepth) ? ambientPress : maxDepth;
            try {
    			// Loop over all lines until the requested depth is reached and store
    			// the contents of the timePassedMins field
    			tableReader.reset();
    			String line = tableReader.readLine();
    			String fields[];
    			while (!"<end>".equals(line)) {

    				line = tableReader.readLine();
    				fields = line.split(",");
    				if ("<end>".equals(line)) {
    					throw new DataException("Exceptional Exposure");
    				}
    				if (equivalentAirDepth((maxDepth/nitrogenFraction), nitrogenFraction) < Integer.parseInt(fields[0].trim())) {
    					int resTime = 0;
    					if (!repetitiveGroup.equals("0")) {
    						resTime = getResidualNitrogenTime(repetitiveGroup, equivalentAirDepth((maxDepth/nitrogenFraction), nitrogenFraction));
    					}
    					// The no-deco limit of the row is cached for getNoDecoTime. Deco is
    					// required once elapsed time plus residual time reaches it.
    					noDecoLimit = Integer.parseInt(fields[1].trim());
    					return (accumulatedTime + resTime) < noDecoLimit ? false : true;
    				}
    			}
    		} catch (IOException e) {
    			Log.e("Deco/CalculateDeco_AND_CheckYesNoDeco", "Error\n" + e.toString());
    			e.printStackTrace();
    		} catch (IllegalArgumentException e) {
    			Log.e("Deco/CalculateDeco_AND_CheckYesNoDeco", "Error\n" + e.toString());
    			e.printStackTrace();
    		}
		}
		// Return true to indicate deco in order to catch invalid input
		return true;
	}
	public String getDiveLetter(int maxDepth, int diveMinutes) throws DataException {
		
		String [] letterGroups = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "Z"};
		try {
 			// loop over all lines until the requested depth is reached and store
 			// the contents of the timePassed field
	 		tableReader.reset();
 			String decoRead = tableReader.readLine();
 			String RNTfields [];
 			while (!"<end>".equals(decoRead)) {
     			decoRead = tableReader.readLine();
     			RNTfields = decoRead.split(",");
     			if ("<end>".equals(decoRead)) {
     				return "exceptional exposure";
     			}
     			// Scan into the repetitive groups, checking residual nitrogen times with actual bottom time to determine group
     			if (maxDepth <= Integer.parseInt(RNTfields[0].trim())) {
    	            // Used in converting outgoing residual nitrogen into a letter group
    	            //according to the max dive time allowed for the letter groups
    	            for (int columnIndex = 2; columnIndex < RNTfields.length; columnIndex++) {
	                	int diveTime = 0;
	                	try {
	                		diveTime = Integer.parseInt(RNTfields[columnIndex].trim());
	                	} catch (Exception e) {
	                        // Empty cells count as zero
	                	}
	                	int resTime = 0;
	                	if (!"0".equals(repetitiveGroup)) {
	                		resTime = getResidualNitrogenTime(repetitiveGroup, maxDepth);
	                	}
	                	// The first column whose time is not below dive time plus residual time, or
	                	// that is empty, decides the group. Columns start at 2, so column 2 maps
	                	// to "A".
	                	if (!(diveTime < diveMinutes+resTime) || diveTime == 0) {
	                		// Make sure to ascend farther if it is a higher conservatism
	                		if (conservatism == 1) {
	                		} else if (conservatism == 2) {
	                			// Move one column farther
	                			columnIndex++;
	                		} else if (conservatism == 3) {
	                			// Move two columns farther
	                			columnIndex += 2;
	                		}
	                		// Conservatism can push past the row's end, so the index is clamped to
	                		// the last column, which gives "Z" when 17 or more columns exist.
	                		if (columnIndex > RNTfields.length-1) {
    	                		columnIndex = RNTfields.length-1;
    	                	}
	                		return letterGroups[columnIndex-2];
	                	} 
	                }
     			}
    		}
		} catch (IOException e) {
			Log.e("Deco/GetDiveLetterAfterDive", "Error\n" + e.toString());
			e.printStackTrace();
		}
		return "exceptional exposure";
	}
	//updates the saved tissue pressures for a constant depth for the given number of minutes
	//time is in minutes
	public void applySegment (double depth, double time) {
		//treat as constant depth segment
		if (tableMode) {
			// Calculate new residual nitrogen letter group
			if (!repetitiveGroup.equals("0")) {
				// Here time is the surface interval in minutes. "RESET" and "X" both clear
				// residual nitrogen to group "0".
				String newGroup = getRepetitiveGroup(repetitiveGroup, (int)time);
				if (newGroup.equals("RESET") || newGroup.equals("X")) {
					repetitiveGroup = "0";
				} else {
					repetitiveGroup = newGroup;
				}
			}
		} else {
			double t_halfForNitrox;
			if (conservatism == 1) {
				t_halfForNitrox = 50;
			} else if (conservatism == 2) {
				t_halfForNitrox = 60;
			} else {
				t_halfForNitrox = 90;
			}
			// Setup pressures array for simulation
			if (time > 120) {
				// 2 part simulation
				int firstPart = 120;
				double secondPart = time - 120;
				for (int i = 0; i < compartments; i++) {
					// Compartments faster than t_halfForNitrox and loaded above surface pressure
					// use the slower half-time, which makes them off-gas more slowly.
					if (halfTimes[i] < t_halfForNitrox && lastPressures[i] > surfaceOffset) {
						tissuePressures[i] = pressureAfter(lastPressures[i], depth+surfaceOffset, t_halfForNitrox, firstPart);
					} else {
						tissuePressures[i] = pressureAfter(lastPressures[i], depth+surfaceOffset, halfTimes[i], firstPart);
					}
					lastPressures[i] = tissuePressures[i];
				}
				for (int i = 0; i < compartments; i++) {
					tissuePressures[i] = pressureAfter(lastPressures[i], depth+surfaceOffset, halfTimes[i], secondPart);
					lastPressures[i] = tissuePressures[i];
				}
			} else {
				for (int i = 0; i < compartments; i++) {
					if (halfTimes[i] < t_halfForNitrox && lastPressures[i] > surfaceOffset) {
						tissuePressures[i] = pressureAfter(lastPressures[i], depth+surfaceOffset, t_halfForNitrox, time);
					} else {
						tissuePressures[i] = pressureAfter(lastPressures[i], depth+surfaceOffset, halfTimes[i], time);
					}
					lastPressures[i] = tissuePressures[i];
				}
			}
		}
	}
	
	// Returns the decompression stop times, or null when no stops are required
	public double[] calculateDecoStops(double ambientPress) throws DataException {
		double[] stopTimesArray = null;
		
		// M-value model if not table mode
		if (!tableMode) {
			// first calculate ceiling
	        double pCeiling = 0.0;
			ArrayList stops = new ArrayList();
			if (!gradientFactorsSet) {
				// air model
				for (int i = 0; i < compartments; i++) {
					if (pCeiling < ((tissuePressures[i]-mValues[i])/mSlopes[i])) {
						pCeiling = ((tissuePressures[i]-mValues[i])/mSlopes[i]);
					}
				}
			} else {
				for (int i = 0; i < compartments; i++) {
					if (gradientFactor == 0) {
						// Ceiling from the low gradient factor
						double gfCeiling = (tissuePressures[i] - surfacePressure - gfLow/100.0*altMValues[i] + gfLow/100.0*33.0)/(1.0 + gfLow/100.0*(mSlopes[i]-1.0));
						if (gfCeiling > pCeiling) {
							pCeiling = gfCeiling;
						}
					} else {
						double gfCeiling = (tissuePressures[i] - surfacePressure - gradientFactor*altMValues[i] + gradientFactor*33.0)/(1.0 + gradientFactor*(mSlopes[i]-1.0));
						if (gfCeiling > pCeiling) {
							pCeiling = gfCeiling;
						}
						// The stored gradient factor is used for a single pass
						if (i == compartments-1) {
							gradientFactor = 0;
						}
					}
				}
			} 
			
			// Simulate the stops from the ceiling up to the surface
			if (pCeiling > 0.0) {
				// Use temporary variable to store current tissue pressures array
				double [] tempTissuePressures = new double[tissuePressures.length];
				System.arraycopy(tissuePressures, 0, tempTissuePressures, 0, tissuePressures.length);
				if (pCeiling > 0.0) {
					// Round ceiling up to nearest stop
					double stopDepth = ((int)(pCeiling / 10.0)+1)*10;
					// deepestStop only grows during the dive, so the interpolation base stays at
					// the deepest stop already reached.
					if (stopDepth > deepestStop) {
						deepestStop = (int) stopDepth;
					}
					int multIndex = deepestStop-10;
					do {
						// Interpolate the setting between the first and the last stop
						double stopGradientFactor = gfLow/100.0 + (gfHigh/100.0 - gfLow/100.0) * ((multIndex - (stopDepth-10.0))/multIndex);
						if (deepestStop == 10) {
							stopGradientFactor = gfHigh/100.0;
						}
						// A gradient factor stored here is consumed by the next ceiling pass and
						// then reset to 0 at the last compartment.
						if (gradientFactor == 0) {
							gradientFactor = stopGradientFactor;
						}
						double lengthOfStop = 0.0;
						double timeNew = 0.0;
						for (int i = 0; i < compartments; i++) {
							double mForDepth;
							if (!gradientFactorsSet) {
								mForDepth = mValues[i] + mSlopes[i] * (stopDepth-10.0);
							} else {
								mForDepth = (altMValues[i] + mSlopes[i] * (stopDepth-10.0) - (surfacePressure + stopDepth - 10.0)) * stopGradientFactor + (surfacePressure + stopDepth - 10.0);
							}
							// Only consider a compartment if its M Value at the requested depth is less than its current tissue pressure
							if (mForDepth < tissuePressures[i]) {
								timeNew = timeToPressure(mForDepth, nitrogenFraction*stopDepth + surfaceOffset, tissuePressures[i], halfTimes[i]);
							}
							// If the time is greater, then the stop time must be longer to satisfy this tissue requirement
							if (timeNew > lengthOfStop) {
								lengthOfStop = timeNew;
							}
						}
						ambientPress = stopDepth*nitrogenFraction;
						// Stop time is now fixed at the minimum time required to satisfy, recalculate the entire tissue pressure profile
						for (int i = 0; i < compartments; i++) {
							tissuePressures[i] = pressureAfter(tissuePressures[i], nitrogenFraction*stopDepth + surfaceOffset, halfTimes[i], lengthOfStop);
						}
						// Stops are stored deepest first, one per 10-unit step down to the
						// surface.
						stops.add(Double.valueOf(lengthOfStop));
						stopDepth -= 10.0;
					} while (stopDepth > 0.0);
				}

		        stopTimesArray = new double[stops.size()];
		        for (int k = 0; k < stops.size(); k++) {
		        	stopTimesArray[k] = (Double) stops.get(k);
		        }

				System.arraycopy(tempTissuePressures, 0, tissuePressures, 0, tempTissuePressures.length);
			}

		// Table calculation if in table mode
		} else {
			depthMeters = ambientPress/nitrogenFraction/3.28;
			if (stopTimes != null) {
				int arrayLength = stopTimes.length;
				if (arrayLength == 1) {
					if (stopTimes[0] >= 0) {
						// The last stop counts down only between 2 and 4 m. The first time it
						// reaches zero it is pinned at 0 with stopStarted set. The next time it
						// reaches zero, the ascent is marked done.
						if (depthMeters > 2 && depthMeters < 4) {
							stopTimes[0] = stopTimes[0]-timeStep;
							if (stopTimes[0] <= 0 && !stopStarted) {
								stopStarted = true;
								stopTimes[0] = 0;
							} else if (stopTimes[0] <= 0) {
								ascentDone = true;
								stopTimes = null;
							}
						} else if (depthMeters > 7) {
							stopTimes = readDecoStops();
						}
					} else {
						stopStarted = false;
					}
				} else if (arrayLength == 2) {
					if (stopTimes[0] > 0) {
						if (depthMeters > 5 && depthMeters < 7) {
							stopTimes[0] = stopTimes[0]-timeStep;
							if (stopTimes[0] <= 0) {
								double [] temp = new double[1];
								temp[0] = stopTimes[1];
								stopTimes = null;
								stopTimes = temp;
							}
						} else if (depthMeters > 10) {
							stopTimes = readDecoStops();
						}
					}
				} else if (arrayLength >= 3) {
					if (stopTimes[0] > 0) {
						// With n stops left, the current stop is taken to be at about 3n meters.
						// It counts down only within ±1 m of that depth, so with 3 stops the
						// window is 8 to 10 m. Going more than 4 m deeper, past 13 m here,
						// re-reads the table.
						if (depthMeters > ((arrayLength * 3) - 1) && depthMeters < ((arrayLength * 3) + 1)) {
							stopTimes[0] = stopTimes[0]-timeStep;
							if (stopTimes[0] <= 0) {
								double [] temp = new double[arrayLength-1];
								for (int q = 0; q < arrayLength-1; q++) {
									// Shift the array by one to drop the finished stop
									temp[q] = stopTimes[q+1];
								}
								stopTimes = null;
								stopTimes = temp;
							}
						} else if (depthMeters > ((arrayLength * 3) + 4)) {
							stopTimes = readDecoStops();
						}
					}
				} else {
					stopTimes = readDecoStops();
				}
			} else if (ascentDone && depthMeters > 10) {
				ascentDone = false;
				stopTimes = readDecoStops();
			} else if (!ascentDone) {
				stopTimes = readDecoStops();
			}
			stopTimesArray = stopTimes;
		}
		return stopTimesArray;
	}
	public ArrayList getTimeTable(int units) throws DataException {
		ArrayList temp = new ArrayList();
		
		// Calculate deco information
		if (units == 1) {
			// 3 meter increments
			for (int depth = 9; depth <= 48; depth += 3) {
				int time = 0;
				double ambientPress = depth * 3.28 * nitrogenFraction;
 				if (!tableMode) {
					time = getNoDecoTime(ambientPress);
				} else {
					ambientPress = ambientPress/factor;
					int resTime = 0;
					if (!repetitiveGroup.equals("0")) {
						resTime = getResidualNitrogenTime(repetitiveGroup, equivalentAirDepth(ambientPress/nitrogenFraction, nitrogenFraction));
					}
					time = (lookupNoDecoTime(equivalentAirDepth(ambientPress/nitrogenFraction, nitrogenFraction)) - resTime);
					
					if (time < 0) {
						time = 0; 
					}
				}			
				temp.add(time);
				if (time <= 2)
					break;
			}
		} else {
			// 10 foot increments
			for (int depth = 30; depth <= 160; depth += 10) {
				int time = 0;
				double ambientPress = depth * nitrogenFraction;
 				if (!tableMode) {
					time = getNoDecoTime(ambientPress);
				} else {
					ambientPress = ambientPress/factor;
					int resTime = 0;
					if (!repetitiveGroup.equals("0")) {
						resTime = getResidualNitrogenTime(repetitiveGroup, equivalentAirDepth(ambientPress/nitrogenFraction, nitrogenFraction));
					}
					time = (lookupNoDecoTime(equivalentAirDepth(ambientPress/nitrogenFraction, nitrogenFraction)) - resTime);
					
					if (time < 0) {
						time = 0; 
					}
				}				
				temp.add(time);
				if (time <= 2)
					break;
			}
		}
		
		return temp;
	}
}
