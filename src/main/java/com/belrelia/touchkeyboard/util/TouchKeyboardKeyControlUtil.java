package com.belrelia.touchkeyboard.util;

import com.belrelia.touchkeyboard.configuration.Key;
import com.belrelia.touchkeyboard.configuration.KeyboardConfiguration;
import com.belrelia.touchkeyboard.configuration.Layout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registry of key IDs shared by the whole process through a static table; IDs are stored
 * upper-cased, so "esc" and "ESC" count as the same ID.
 */
public class TouchKeyboardKeyControlUtil {
	private static Logger logger = LoggerFactory.getLogger(TouchKeyboardKeyControlUtil.class);
	
	/**
	 * Hash de controle de Teclas que possuem Id. IDs não podem se repetir em layouts diferentes
	 */
	private static Hashtable<String, KeyInformation> hashControlKeysId = new Hashtable<String, KeyInformation>();
	
	/**
	 * Inner (non-static) class, so an instance of the outer class is needed to create one, as done
	 * in the key loop.
	 */
	public class KeyInformation {
		private String layoutId; // Id do layout
		private String keyName; // Alias da tecla
		
		public String getLayoutId() {
			return layoutId;
		}
		public void setLayoutId(String layoutId) {
			this.layoutId = layoutId;
		}
		public String getKeyName() {
			return keyName;
		}
		public void setKeyName(String keyName) {
			this.keyName = keyName;
		}
		
	}
	
	/**
	 * Carga de controle de teclas
	 * @param KeyboardConfiguration configuration
	 */
	public static void loadHashControl(KeyboardConfiguration configuration) {
		// A null configuration leaves the registry unchanged; the table is not cleared here, so
		// IDs from earlier loads still count as existing.
		if( configuration != null ){
			// Sufixo das teclas com keyId repetidas
			String SUFIXO = "_ADD";
			
			/*
			 * Register Key Control
			 */
			Map<String, Layout> mapLayouts = configuration.getLayouts();
			// Assumes getLayouts() is non-null; the null check below only covers the values
			// collection.
			Collection<Layout> layouts = mapLayouts.values();
			
			if( layouts != null ){
				Iterator<Layout> itLayouts = layouts.iterator();
				
				while( itLayouts.hasNext() ){
					Layout layout = itLayouts.next();
					if( layout != null ){
						ArrayList<Key> keys = layout.getKeys();
						if( keys != null ){
							Iterator<Key> itKeys = keys.iterator();
							
							while( itKeys.hasNext() ){
								Key key = itKeys.next();
								
								// A throwaway outer instance exists only to satisfy the
								// inner-class constructor of KeyInformation.
								KeyInformation keyInfo = new TouchKeyboardKeyControlUtil().new KeyInformation();
								keyInfo.setKeyName(key.getLabel());
								keyInfo.setLayoutId(layout.getId());
								
								// Valida se a tecla esta desabilitada
								if( !key.isDisable() ){
									// Teclas ativas sem ID sao consideradas invalidas
									if( key.getId() == null || key.getId().trim().equalsIgnoreCase("") ){
										// An enabled key with a null or blank ID is marked invalid
										// and never registered.
										key.setValid( false );
										continue;
									}
									else{
										// Teclas repetidas sao registradas com o sufixo no ID e consideradas invalidas
										if( existKeyHashControl( key.getId() ) ){
											// A repeated ID is stored once more as ID + "_ADD"
											// (e.g. "ENTER" becomes "ENTER_ADD"); a third copy
											// finds "ENTER_ADD" already present and is not stored
											// again, but every copy after the first is still
											// marked invalid.
											putKeyHashControl( key.getId() + SUFIXO, keyInfo);
											key.setValid( false );
											continue;
										}
										
										// Key Control
										putKeyHashControl( key.getId(), keyInfo );
										// Only the first enabled key with a given ID, in layout
										// iteration order, is valid and owns that ID.
										key.setValid( true );
									}
								}else{
									// Teclas desabilitadas sao sempre consideradas validas
									key.setValid( true );
								}
							}// END WHILE KEYS
						}
					}
				}// END WHILE LAYOUTS
			}

			logger.debug("Configuração de Layouts validada com sucesso!");
		}
	}
	
	/**
	 * Reinicia o controle de IDs de teclas
	 * @param KeyboardConfiguration configuration
	 */
	public static void reLoadHashControl(KeyboardConfiguration configuration) {
		// Replaces the table instead of clearing it, so stale IDs from the previous configuration
		// cannot block the new load.
		hashControlKeysId = new Hashtable<String, KeyInformation>();
		loadHashControl( configuration );
	}
	
	
	/**
	 * Remove KeyId do controle
	 * @param String key
	 */
	public static void removeKeyHashControl( String keyId ){
		if( keyId != null ){
			// Upper-cased before lookup to match how putKeyHashControl stores keys.
			keyId = keyId.toUpperCase();
			if( existKeyHashControl( keyId ) ){
				hashControlKeysId.remove( keyId );	
			}
		}
	}
	
	/**
	 * Coloca KeyId no controle
	 * @param String key
	 */
	public static void putKeyHashControl( String keyId, KeyInformation keyInformation ){
		if( keyId != null ){
			keyId = keyId.toUpperCase();
			// Put never overwrites: the first KeyInformation stored for an ID is kept.
			if( !existKeyHashControl( keyId ) ){
				hashControlKeysId.put( keyId.toUpperCase(), keyInformation );	
			}
		}
	}
	
	/**
	 * Verifica se o KeyId existe no controle
	 * @param String key
	 * @return boolean
	 */
	public static boolean existKeyHashControl( String keyId ){
		boolean result = false;
		// A null ID always reports false rather than throwing.
		if( keyId != null && hashControlKeysId != null ){
			keyId = keyId.toUpperCase();
			result = hashControlKeysId.containsKey( keyId );
		}
		return result;
	}
	
	/**
	 * Obtem as informacoes do KeyId no controle
	 * @param String key
	 * @return KeyInformation, ou null se o KeyId nao existir
	 */
	public static KeyInformation getValuehashControl( String keyId ){
		KeyInformation keyInformation = null;
		if( keyId != null ){
			keyId = keyId.toUpperCase();
			if( existKeyHashControl( keyId ) ){
				keyInformation = hashControlKeysId.get( keyId );
			}
		}
		return keyInformation;
	}
}
