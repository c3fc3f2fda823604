package com.belrelia.touchkeyboard.util;

import com.belrelia.touchkeyboard.TouchKeyboard;
import com.belrelia.touchkeyboard.configuration.Key;
import com.belrelia.touchkeyboard.configuration.KeyboardConfiguration;
import com.belrelia.touchkeyboard.configuration.Layout;
import com.belrelia.touchkeyboard.exception.KeyboardConfigException;
import com.belrelia.touchkeyboard.exception.TouchKeyboardExceptionMessages;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TouchKeyboardXstreamUtil implements TouchKeyboardExceptionMessages{
	private static Logger logger = LoggerFactory.getLogger(TouchKeyboard.class);
	
	/**
	 * Inicialização do mapeamento de atributos
	 * @param instance
	 */
	public static void initizalizeConfiguration(XStream instance){
		// 1. Configuration
		instance.alias("keyboardconfiguration" , KeyboardConfiguration.class);
		// styleId is neither read from nor written to the XML.
		instance.omitField(KeyboardConfiguration.class, "styleId");
		
		// 2. Layout
		instance.alias("layout" , Layout.class);
		
		// 3. Key
		instance.alias("key" , Key.class);
		
		// OMITIR ATRIBUTO NAO UTILIZADOS NO XML FINAL
		instance.omitField(Key.class, "valid");
		// valid is computed at runtime by the key control load, so it is kept out of the file in
		// both directions.
		instance.omitField(Layout.class, "valid");
		
		// REGISTRO DE CONVERSAO DIFERENCIADA
		instance.registerConverter(new TouchKeyboardXstreamConverter());
	}
	
	/**
	 * Efetua a leitura do arquivo de Configuração do teclado 
	 * @param layoutFile
	 * @return
	 * @throws KeyboardConfigException
	 */
	public static KeyboardConfiguration loadKeyboardConfiguration(File layoutFile) throws KeyboardConfigException{
		try{
			// Inicialização do Xstream
			XStream parseXML = new XStream(new DomDriver("UTF-8"));
			// Reading and saving share this mapping; changing an alias here changes the XML
			// element names for both.
			initizalizeConfiguration(parseXML);
			
			// Interface de leitura do Arquivo
			InputStream input = new FileInputStream(layoutFile);
			// Leitura em UTF-8
			Reader reader = new InputStreamReader(input, Charset.forName("UTF-8"));
			// The file stream and reader are not closed on any path.
			return (KeyboardConfiguration)parseXML.fromXML(reader);
		}
		catch( IOException ioe ){
			logger.error( "Arquivo com layouts do Teclado Touch não encontrado!", ioe );
			// Reached by IO errors, including a missing file, raised while opening or reading.
			throw new KeyboardConfigException("Arquivo com layouts do Teclado Touch não encontrado!", ioe);
		}
		catch( Exception e ){
			logger.error( "Erro durante parse do arquivo de layout do Teclado Touch!", e);
			// Any other failure, such as malformed XML or an unknown element, is wrapped in the
			// same exception type.
			throw new KeyboardConfigException("Erro durante parse do arquivo de layout do Teclado Touch!", e);
		}
	}
	
	/**
	 * Efetua a leitura do arquivo de Configuração do teclado com a validação
	 * @param layoutFile
	 * @return
	 * @throws KeyboardConfigException
	 */
	public static KeyboardConfiguration loadKeyboardConfigurationWithValidation(File layoutFile) throws KeyboardConfigException{
		try{
			// Efetua carga inicial
			KeyboardConfiguration configuration = loadKeyboardConfiguration( layoutFile );
			
			// Efetua validação do arquivo
			validateKeyboardConfiguration(configuration);
			
			return configuration;
		}
		catch( KeyboardConfigException kce ){
			// Rethrown as is so the validation message is not wrapped a second time.
			throw kce;
		}
		catch( Exception e ){
			logger.error( "Erro durante parse do arquivo de layout do Teclado Touch!", e);
			throw new KeyboardConfigException("Erro durante parse do arquivo de layout do Teclado Touch!", e);
		}
	}
	
	/**
	 * Efetua a escrita do arquivo de Configuração do teclado 
	 * @param configuration
	 * @param layoutFile
	 * @throws KeyboardConfigException
	 */
	public static void saveKeyboardConfiguration(KeyboardConfiguration configuration, File layoutFile) throws KeyboardConfigException{
		try{
			XStream xstream = new XStream(new DomDriver("UTF-8"));
			initizalizeConfiguration(xstream);
			// Creates or truncates the target file; a missing parent directory ends up in the
			// FileNotFoundException branch.
			FileOutputStream outputStream = new FileOutputStream(layoutFile);
			// Escrita em UTF-8
			OutputStreamWriter writer = new OutputStreamWriter(outputStream, Charset.forName("UTF-8"));
			// The writer is neither flushed nor closed here, so buffered output may not reach the
			// file.
			xstream.toXML(configuration, writer);
		}
		catch( FileNotFoundException e ){
			logger.error( "Arquivo não encontrado para gravação das configurações!", e);
			throw new KeyboardConfigException("Arquivo não encontrado para gravação das configurações!", e);
		}
	}
	
	/**
	 *  Verifica os IDs das teclas, de maneira que não se repetem
	 * @param configuration
	 * @throws KeyboardConfigException
	 */
	private static void validateKeyboardConfiguration(KeyboardConfiguration configuration) throws KeyboardConfigException{
		// A null configuration passes validation without error.
		if( configuration != null ){
			// Controle de chave existente em HashTable
			Hashtable<String, String> hashControle = new Hashtable<String, String>();
			
			/*
			 * Validação do KEY ID das teclas, de forma que não sejam repetidas!
			 */
			Map<String, Layout> mapLayouts = configuration.getLayouts();
			Collection<Layout> layouts = mapLayouts.values();
			
			if( layouts != null ){
				Iterator<Layout> itLayouts = layouts.iterator();
				
				// Iteração dos Layouts
				while( itLayouts.hasNext() ){
					Layout layout = itLayouts.next();
					if( layout != null ){
						ArrayList<Key> keys = layout.getKeys();
						
						// Iteração das Teclas de cada Layout
						if( keys != null ){
							Iterator<Key> itKeys = keys.iterator();
							
							while( itKeys.hasNext() ){
								Key key = itKeys.next();
								
								// Valida se a tecla esta desabilitada
								if( !key.isDisable() ){
									// Valida se a Tecla possui ID
									if( key.getId() == null || key.getId().trim().equalsIgnoreCase("") ){
										// Unlike the key control load, a blank ID on an enabled
										// key rejects the whole file.
										logger.error("Arquivo de layouts inválido." +
												"Tecla " + key.getLabel() + " com ID nulo ou em branco.");
										
										throw new KeyboardConfigException("Arquivo de layouts inválido." +
												"Tecla " + key.getLabel() + " com ID nulo ou em branco.");
									}
									else{
										// Valida a chave única
										if( hashControle.containsKey( key.getId() ) ){
											logger.error("Arquivo de layouts inválido." +
													"Tecla " + key.getLabel() + " possui ID associado a outra tecla." +
													" ID: " + key.getId());
											
											throw new KeyboardConfigException("Arquivo de layouts inválido." +
													"Tecla " + key.getLabel() + " possui ID associado a outra tecla." +
													" ID: " + key.getId());
										}
										// Registra o ID no controle
										hashControle.put( key.getId(), key.getId() );
									}
									
								}							
							}// END WHILE KEYS
						}
					}
				}// END WHILE LAYOUTS
			}

			logger.debug("Configuração de Layouts validada com sucesso!");
		}
	}
	
}
