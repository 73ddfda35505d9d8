package com.garnerix.utilities.multipartnumber;

import java.util.ArrayList;

public class NumberPartHexEncoder extends SinglePartTransformer {

	/**
	 * Crée une instance de multipart transformation pré-remplie de façon à encoder en hexadécimal les ByteArrayNumberPart portant le paramètre "sourcePartName".
	 * Crée également une instance de GlobalIdentityTransform.
	 * @param sourcePartName
	 * @return la transformation créée
	 */
	public static MultiPartNumberTransformation createTransformation(String sourcePartName){
		// Starts from a global identity transformation, then adds the encoder for the named part
		// only.
		MultiPartNumberTransformation transfo = GlobalIdentityTransform.createTransformation();
		transfo.addNumberPartTransformer(new NumberPartHexEncoder(sourcePartName));
		return transfo;
	}
	
	/**
	 * Crée une instance de NumberPartHexEncoder agissant sur le NumberPart "sourcePartName".
	 * @param sourcePartName
	 */
	public NumberPartHexEncoder(String sourcePartName){
		super(sourcePartName);
	}

	protected void performTransformation(MultiPartNumber src, MultiPartNumber dst) throws Exception{
		String res = encodeNumberPart(src.getNumberPart(getNumberPartID()));
		dst.setNumberPart(getNumberPartID(), new StringNumberPart(res));
	}

	protected void performTransformation(ArrayList<NumberPart> src, int index, ArrayList<NumberPart> dst) throws Exception {
		String res = encodeNumberPart(src.get(index));
		dst.add(new StringNumberPart(res));
	}

	/**
	 * Transforme un NumberPart représentant un tableau d'octets en une chaîne hexadécimale
	 * (deux caractères par octet, après décalage de chaque octet de 127).
	 * @param part Le NumberPart à convertir.
	 * @return String
	 * @throws Exception
	 */
	private String encodeNumberPart(NumberPart part) throws Exception{
		String res = "";
		// Any other part type fails; an empty array yields "".
		if(!(part instanceof ByteArrayNumberPart)){
			throw new Exception("Le NumberPart source n'est pas un ByteArrayNumberPart");
		}
		byte[] bufferOctets = ((ByteArrayNumberPart)part).getValue();
		for(int i=0; i<bufferOctets.length; i++){
			// "+" binds tighter than "&", so this is (127 + b) & 0xFF; adding 256 forces three hex
			// digits and substring(1) keeps the last two. Example: b = 0 gives 383 = "17f", so
			// "7F"; b = -128 gives "FF".
			res += Integer.toString((127 + bufferOctets[i] & 0XFF)+256,16).substring(1).toUpperCase();
		}
		return res;
	}



}
